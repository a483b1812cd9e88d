/*
 * Restores the app's data in the background, either from a content Uri or from a local file path.
 * Before restoring, it writes a backup of the current data and records that backup's path, unless
 * createBackup returned one of its error codes. The restore result is turned into a code in arg1
 * of a Message, which is posted with what 0 to activity.handler: 1 for success, 6 for a result of
 * 1, 2 for failure.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Message;

import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;
import com.dralavia.HXCperiodcalendar.crashreport.RestoreUtils;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

final class CloudRestoreRunnable implements Runnable {

    final BackupActivity activity;
    /**
     * Picks the source. True reads the stream at uri and false reads the file at path, and only
     * the chosen one is used.
     */
    private final boolean fromCloud;
    private final Uri uri;
    private final String path ;

    CloudRestoreRunnable(BackupActivity activity, boolean fromCloud, Uri uri, String path) {
        this.activity = activity;
        this.fromCloud = fromCloud;
        this.uri = uri;
        this.path = path;

    }

    @Override
    public void run() {
        String backupPath;
        Message message;

        InputStream is;
        // back up the current data before restoring
        AccountSync sync = new AccountSync();
        // createBackup returns the new backup's path or an error code string, and only a real path
        // is stored with setBackupPath.
        backupPath = sync.createBackup(activity, AppSettings.userDao, PathHelper.getBackupPath(activity) );
        // ENOSPC, EROFS and UNKNOWN mark a failed backup, but the restore goes ahead either way.
        if (!backupPath.equals("ENOSPC") && !backupPath.equals("EROFS")
                && !backupPath.equals("UNKNOWN")) {
            PathHelper.setBackupPath(activity, backupPath);
        }
        // arg1 stays 0 if the restore returns anything other than -1, 0 or 1.
        message = Message.obtain();
        RestoreUtils restoreUtils = new RestoreUtils();

        if (fromCloud) {
            ContentResolver contentResolver = activity.getContentResolver();

            is = null;
            // A missing target or a denied permission while opening or reading the Uri is caught
            // below, logged, and reported as code 2.
            try {
                is = contentResolver.openInputStream(this.uri);
                // Result mapping: 0 gives code 1 with an empty string in obj, where the local
                // branch puts a file name instead; 1 gives code 6; -1 gives code 2.
                switch (restoreUtils.restoreFromStream(activity, AppSettings.userDao, is, false)) {
                    case 0:
                        message.arg1 = 1;
                        message.obj = "";
                        break;
                    case 1:
                        message.arg1 = 6;
                        break;
                    case -1:
                        message.arg1 = 2;
                        break;
                }
            } catch (FileNotFoundException e) {
                message.arg1 = 2;
                EventTracker.logException(activity, "RestoreFromCould", e, true);
                e.printStackTrace();
            } catch (SecurityException e2) {
                message.arg1 = 2;
                EventTracker.logException(activity, "RestoreFromCould", e2, true);
                e2.printStackTrace();
            } finally {
                // Closes the stream whether or not the restore succeeded; a close failure is only
                // printed and does not change the code already set.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ie) {
                        ie.printStackTrace();
                    }
                }
            }
        } else {
            // The local file restores into activity.backupData rather than AppSettings.userDao.
            switch (restoreUtils.restoreFromFile(activity, activity.backupData, this.path)) {
                case -1:
                    message.arg1 = 2;
                    break;
                case 0:
                    message.arg1 = 1;
                    // Passes only the part after the last slash for display, so
                    // /sdcard/backup/a.pc gives a.pc; a path with no slash is kept whole because
                    // lastIndexOf returns -1 and substring starts at 0.
                    message.obj = this.path.substring(this.path.lastIndexOf("/") + 1);
                    break;
                case 1:
                    message.arg1 = 6;
                    break;

            }
        }
        // The message is posted on every branch, including caught failures, so the activity
        // receives an outcome for each run.
        message.what = 0;
        activity.handler.sendMessage(message);
    }
}
