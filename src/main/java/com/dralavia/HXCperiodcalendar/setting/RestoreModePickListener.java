/*
 * Dialog callback that logs the choice, restores from the Uri captured at construction and closes
 * the dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;
import android.net.Uri;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class RestoreModePickListener implements DialogInterface.OnClickListener {
    final BackupActivity activity;
    private final Uri uri;

    RestoreModePickListener(BackupActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void onClick(DialogInterface dialog, int option) {
        EventTracker.logEvent(activity, "恢复方式/本地_云存储");
        // The picked option index is ignored: every choice restores from uri with a null first
        // argument and true.
        activity.restore(null, uri, true);
        dialog.dismiss();
    }
}
