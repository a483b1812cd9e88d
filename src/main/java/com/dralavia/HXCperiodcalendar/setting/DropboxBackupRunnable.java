/*
 * Builds a local backup with AccountSync, turns its failure codes into arg1 values, uploads a good
 * backup path to Dropbox and reports the result as one message to BackupActivity's handler.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.os.Message;

import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;
import com.dralavia.HXCperiodcalendar.dropbox.DropboxBackupTime;

/**
 * Makes a backup and uploads it to Dropbox. Replies with what 9 (arg1 1 done, 8 no space, 9
 * read-only path, 2 failed), or what 14 when Dropbox needs a new sign-in.
 */
final class DropboxBackupRunnable implements Runnable {

    final BackupActivity activity;

    DropboxBackupRunnable(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String st = new AccountSync().createBackup(activity, activity.backupData, PathHelper.getBackupPath(activity));
        Message msg = Message.obtain();
        msg.what = 9;
        if (st.equals("ENOSPC")) {
            msg.arg1 = 8;
        } else if (st.equals("EROFS")) {
            msg.arg1 = 9;
        } else if (st.equals("UNKNOWN")) {
            msg.arg1 = 2;
        } else {
            // Here st is the new backup's path. A null result means the upload failed, the string
            // "null" means a lost sign-in, and anything else means success.
            String result = DropboxBackupTime.uploadBackup(activity, activity.dropboxManager.getApi(), st);
            if (result == null) {
                msg.arg1 = 2;
            } else if (result.equals("null")) {
                // For what 14, arg1 stays 0.
                msg.what = 14;
            } else {
                msg.arg1 = 1;
            }
        }
        activity.handler.sendMessage(msg);
    }
}
