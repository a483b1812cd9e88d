/*
 * Worker-thread job that writes a local backup of the user data and uploads that file to Dropbox.
 * It reports through the activity's handler: 1 for success, 2 for failure, 6 when authentication
 * must be redone.
 */
package com.dralavia.HXCperiodcalendar.dropbox;

import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class BackupRunnable implements Runnable {
    final DropboxActivity activity;

    BackupRunnable(DropboxActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        final AccountSync accountSync = new AccountSync();
        String path = accountSync.createBackup(activity, AppSettings.userDao, PathHelper
                    .getBackupPath(activity));
        final String result = DropboxBackupTime.uploadBackup(activity, activity.dropboxSession
                    .getApi(), path);
        // uploadBackup gives null on failure and the string "null" when the session needs
        // re-authentication. pendingAction 2 makes onResume retry the backup after the user links
        // again.
        if (result != null) {
            if (result.equals("null")) {
                activity.pendingAction = 2;
                activity.handler.sendEmptyMessage(6);
            }
            else {
                activity.handler.sendEmptyMessage(1);
            }
        }
        else {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
