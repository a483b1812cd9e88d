/*
 * Reads the stored last-backup time and decides whether enough time has passed to remind the user
 * to back up. If it has, it shows an alert whose buttons are handled by BackupReminderOkListener
 * and BackupReminderCancelListener. Both listeners record the current time as the last backup, so
 * after either answer the reminder waits a full interval again.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

public final class BackupReminder {

    /**
     * Stages 0 and 2 use the 7-day limit (604,800,000 ms), and stages 1 and 3 use the 30-day
     * limit. Any other stage returns without showing anything. Example: a backup 8 days ago gives
     * 691,200,000 ms, which is enough for stage 0 but not for stage 1.
     */
    public final void checkBackupReminder(Activity activity, int stage) {
        long lastBackup = AppSettings.getLastBackupTime(activity);
        switch (stage) {
            case 0:
            case 2:
                // week
                if (System.currentTimeMillis() - lastBackup >= 604800000L) {
                    showBackupReminder(activity, 0);
                }
                return;
            case 1:
            case 3:
                // 30 days
                if (System.currentTimeMillis() - lastBackup >= 2592000000L) {
                    showBackupReminder(activity, 1);
                }
                return;
        }
    }

    private void showBackupReminder(Activity activity, int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String[] tips = new String[]{
                activity.getResources().getString(R.string.backup_weekly_tip),
                activity.getResources().getString(R.string.backup_monthly_tip)
        };

        builder.setTitle(R.string.tip);
        // type indexes tips, so only 0 (weekly text) and 1 (monthly text) are valid.
        builder.setMessage(tips[type]);
        builder.setPositiveButton(R.string.backup, new BackupReminderOkListener(this, activity));
        builder.setNegativeButton(R.string.cancel, new BackupReminderCancelListener(this, activity));
        builder.create();
        builder.show();
    }
}
