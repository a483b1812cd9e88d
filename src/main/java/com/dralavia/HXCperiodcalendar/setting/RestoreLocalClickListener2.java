package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

/** 本地备份恢复对话框按钮：记录事件，调用 restore(path, null, false)。 */
final class RestoreLocalClickListener2 implements DialogInterface.OnClickListener {
    final BackupActivity activity;
    private final String path;

    RestoreLocalClickListener2(BackupActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public final void onClick(DialogInterface dialog, int i) {
        // The event is logged before the restore starts; the dialog is dismissed only after
        // restore returns.
        EventTracker.logEvent(activity, "恢复方式/本地_云存储");
        activity.restore(path, null, false);
        dialog.dismiss();
    }
}
