/*
 * A click shows a non-cancelable progress dialog and runs DeleteAutoBackupTask on a new thread.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.ProgressDialog;
import android.view.View;

import com.dralavia.HXCperiodcalendar.R;

/** 删除自动备份按钮点击监听器。弹出进度框并启动删除线程。 */
final class DeleteAutoBackupClickListener implements View.OnClickListener {
    final DeveloperOptionsActivity activity;

    DeleteAutoBackupClickListener(DeveloperOptionsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // The dialog is stored on the activity so DeveloperOptionsHandler can dismiss it when
        // message 1 arrives. Each click replaces the stored reference.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(activity.getString(R.string.loding));
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        Thread thread = new Thread(new DeleteAutoBackupTask(this));
        thread.start();
    }
}
