/*
 * Opens the backup screen in restore mode from the first-run dialog and closes that dialog once
 * the launch succeeds.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.MainActivity;
import com.dralavia.HXCperiodcalendar.setting.BackupActivity;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class RestoreButtonListener implements View.OnClickListener {
    final NewUserDialog owner;
    private final MainActivity activity;
    /**
     * This is the first-run dialog; it is dismissed only after startActivityForResult returns
     * without throwing.
     */
    private final AlertDialog dialog;

    RestoreButtonListener(NewUserDialog owner, MainActivity activity, AlertDialog dialog) {
        this.owner = owner;
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * skipNextLockCheck runs before the backup screen starts with type 1 and request code 1. An
     * IllegalArgumentException leaves the dialog open.
     */
    public void onClick(View v) {
        try {
            EventTracker.logEvent(activity, "首页/新用户对话框/恢复数据");
            Intent intent = new Intent(activity,
                    BackupActivity.class);
            intent.putExtra("type", 1);

            activity.skipNextLockCheck();
            // Because the main activity starts it for a result, the outcome comes back to that
            // activity's onActivityResult with request code 1.
            activity.startActivityForResult(intent, 1);
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
