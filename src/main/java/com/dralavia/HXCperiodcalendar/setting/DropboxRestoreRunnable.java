package com.dralavia.HXCperiodcalendar.setting;

import android.os.Message;

import com.dropbox.client2.session.AccessTokenPair;
import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;
import com.dralavia.HXCperiodcalendar.crashreport.RestoreUtils;
import com.dralavia.HXCperiodcalendar.dropbox.DropboxBackupTime;

/**
 * Downloads one Dropbox backup, backs up the current data, then restores the download. Replies
 * with what 12 (arg1 1 done, 5 download failed, 6 app update needed, 2 failed), or what 14 when
 * Dropbox needs a new sign-in.
 */
final class DropboxRestoreRunnable implements Runnable {

    final BackupActivity activity;
    private final String path;
    private final String rev;

    DropboxRestoreRunnable(BackupActivity activity, String path, String rev) {
        this.activity = activity;
        this.path = path;
        this.rev = rev;
    }

    @Override
    public final void run() {
        String local = DropboxBackupTime.downloadBackup(activity, activity.dropboxManager.getApi(), path, rev);
        Message msg = Message.obtain();
        msg.what = 12;
        if (local == null) {
            msg.arg1 = 5;
        } else if (local.equals("null")) {
            msg.what = 14;
        } else {
            String backupPath = new AccountSync().createBackup(activity, activity.backupData, PathHelper.getBackupPath(activity));
            if (!backupPath.equals("ENOSPC") && !backupPath.equals("EROFS") && !backupPath.equals("UNKNOWN")) {
                PathHelper.setBackupPath(activity, backupPath);
            }
            switch (new RestoreUtils().restoreFromFile(activity, activity.backupData, local)) {
                case 0:
                    // The restored settings hold the token of the backup's time; keep this one.
                    AccessTokenPair pair = activity.dropboxManager.getApi().getSession().getAccessTokenPair();
                    activity.dropboxManager.saveToken(pair.key, pair.secret);
                    msg.arg1 = 1;
                    break;
                case 1:
                    msg.arg1 = 6;
                    break;
                default:
                    msg.arg1 = 2;
                    break;
            }
        }
        activity.handler.sendMessage(msg);
    }
}
