/*
 * Worker-thread job that restores user data from a chosen Dropbox backup file and revision. It
 * downloads the file, writes a local backup of the current data, then restores from the download.
 * It reports 5 on success, 4 on failure, and 6 when authentication must be redone.
 */
package com.dralavia.HXCperiodcalendar.dropbox;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AccessTokenPair;
import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;
import com.dralavia.HXCperiodcalendar.crashreport.RestoreUtils;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class RestoreRunnable implements Runnable {
    private final String path;
    private final String rev;
    final DropboxActivity activity;

    RestoreRunnable(DropboxActivity activity1, String path1, String rev1) {
        activity = activity1;
        path = path1;
        rev = rev1;
    }

    @Override
    public final void run() {
        // Gives the local path of the downloaded file, null on failure, or the string "null" when
        // the session needs re-authentication.
        String pathStr = DropboxBackupTime.downloadBackup(activity, activity.dropboxSession.getApi(), path, rev);

        if (pathStr == null) {
            activity.handler.sendEmptyMessage(4);
        }
        else if (pathStr.equals("null")) {
            // pendingAction 3 makes onResume call startRestore after re-authentication, so the
            // flow restarts from the file list.
            activity.pendingAction = 3;
            activity.handler.sendEmptyMessage(6);
        }
        else {
            final AccountSync accountSync = new AccountSync();
            // This local path hides the field path. It holds the location of the local backup
            // taken before the data is overwritten, or one of createBackup's error strings.
            String path = accountSync
                        .createBackup(activity, AppSettings.userDao, PathHelper.getBackupPath(activity));
            // "ENOSPC", "EROFS" and "UNKNOWN" are error results, so only a real file location is
            // stored as the backup path.
            if (!path.equals("ENOSPC") && !path.equals("EROFS") && !path.equals("UNKNOWN")) {
                PathHelper.setBackupPath(activity, path);
            }

            final RestoreUtils dbUtils = new RestoreUtils();
            final int error = dbUtils.restoreFromFile(activity, AppSettings.userDao, pathStr);

            // restoreFromFile returns 0 on success; any other code is sent as failure message 4.
            if (error == 0) {
                // The cast assumes the API's session is an AndroidAuthSession. Its current key and
                // secret are stored through saveToken once the restore succeeds.
                final AccessTokenPair tokenPair =  ((AndroidAuthSession) activity.dropboxSession.getApi().getSession())
                        .getAccessTokenPair();
                activity.dropboxSession.saveToken(tokenPair.key, tokenPair.secret);
                activity.handler.sendEmptyMessage(5);
            }
            else {
                activity.handler.sendEmptyMessage(4);
            }
        }
    }
}
