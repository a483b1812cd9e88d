/*
 * Downloads one revision of a Google Drive file, restores the app's data from it, and posts the
 * outcome to the activity's handler as a message with what 17. It fetches the revision's metadata,
 * saves its download stream to a local file through GoogleDriveHelper.saveStreamToFile, backs up
 * the current data, and then restores from the saved file. arg1 carries the result: 1 success, 6
 * for a restore result of 1, 2 restore failure, 5 nothing downloaded, 3 authorization needed with
 * the Intent in obj, and 7 for errors with a reason string in obj.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.os.Message;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.GenericUrl;
import com.google.api.services.drive.model.Revision;
import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;
import com.dralavia.HXCperiodcalendar.crashreport.RestoreUtils;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.googledrive.GoogleDriveHelper;

import java.io.FileNotFoundException;
import java.io.IOException;

final class DriveRevisionRestorer implements Runnable {
    final BackupActivity activity;

    private final String fileId;
    private final String revisionId;

    DriveRevisionRestorer(BackupActivity backup_activity, String file_id, String revision_id) {
        this.activity = backup_activity;
        this.fileId = file_id;
        this.revisionId = revision_id;
    }

    public final void run() {
        try {
            // arg1 stays 0 if restoreFromFile returns anything other than -1, 0 or 1.
            Message message = Message.obtain();
            message.what = 17;
            Revision revision = GoogleDriveHelper.buildDriveService(this.activity.getCredential(),
                    this.activity.googleAccountName).revisions().get(this.fileId, this.revisionId).execute();
            // A missing revision or an empty download URL means there is nothing to fetch,
            // reported as code 5.
            if (revision != null && revision.getDownloadUrl() != null && revision.getDownloadUrl().length() > 0) {
                // The revision's body is fetched with an authorized GET on its download URL and
                // written to disk, and the returned path becomes the restore source.
                String restoreFile = GoogleDriveHelper.saveStreamToFile(GoogleDriveHelper.buildDriveService(this.activity.getCredential(),
                        this.activity.googleAccountName).getRequestFactory().buildGetRequest(new GenericUrl(revision.getDownloadUrl()))
                        .execute().getContent(), this.activity, "GoogleDrive.pc");
                // An empty path from saveStreamToFile counts as a failed save and is reported as
                // code 5, before any backup or restore takes place.
                if (!restoreFile.equals("")) {
                    // back up the current data before restoring
                    AccountSync sync = new AccountSync();
                    // createBackup returns the new backup's path or one of ENOSPC, EROFS and
                    // UNKNOWN. Only a real path is recorded, and the restore goes ahead in either
                    // case.
                    String backupPath = sync.createBackup(this.activity, AppSettings.userDao, PathHelper.getBackupPath(this.activity));
                    if (!backupPath.equals("ENOSPC") && !backupPath.equals("EROFS") && !backupPath.equals("UNKNOWN")) {
                        PathHelper.setBackupPath(this.activity, backupPath);
                    }
                    // Result mapping: 0 gives code 1, 1 gives code 6, -1 gives code 2, and any
                    // other value leaves arg1 at 0.
                    switch (new RestoreUtils().restoreFromFile(this.activity, AppSettings.userDao, restoreFile)) {
                        case -1:
                            message.arg1 = 2;
                            break;
                        case 0:
                            message.arg1 = 1;
                            break;
                        case 1:
                            message.arg1 = 6;
                            break;
                        default:
                            break;
                    }
                } else {
                    message.arg1 = 5;
                }
            } else {
                message.arg1 = 5;
            }
            this.activity.handler.sendMessage(message);
        } catch (UserRecoverableAuthIOException e) {
            // The exception's Intent lets the user grant Drive access, and it is passed in obj
            // with code 3.
            try {
                e.printStackTrace();
                Message message = Message.obtain();
                message.what = 17;
                message.arg1 = 3;
                message.obj = e.getIntent();
                this.activity.handler.sendMessage(message);
            } catch (NullPointerException e1) {
                // Only a NullPointerException is handled at this point, and it is reported as code
                // 7 with reason intent_null.
                e1.printStackTrace();
                EventTracker.logException(this.activity, "googleDirveRestore5", e1, true);
                Message message = Message.obtain();
                message.what = 17;
                message.arg1 = 7;
                message.obj = "intent_null";
                this.activity.handler.sendMessage(message);
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException is a subclass of IOException, so it has to be caught before
            // the IOException branch to get its own reason, FileNotFound.
            e.printStackTrace();
            EventTracker.logException(this.activity, "googleDirveRestore1", e, true);
            Message message = Message.obtain();
            message.what = 17;
            message.arg1 = 7;
            message.obj = "FileNotFound";
            this.activity.handler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
            // A message of exactly NetworkError is reported but not logged; String.valueOf makes a
            // null message safe to compare.
            if (!String.valueOf(e.getMessage()).equals("NetworkError")) {
                EventTracker.logException(this.activity, "googleDirveRestore2", e, true);
            }
            Message message = Message.obtain();
            message.what = 17;
            message.arg1 = 7;
            message.obj = "IO";
            this.activity.handler.sendMessage(message);
        } catch (SecurityException e) {
            e.printStackTrace();
            // A permission failure is logged and reported as code 7 with reason Security.
            EventTracker.logException(this.activity, "googleDirveRestore3", e, true);
            Message message = Message.obtain();
            message.what = 17;
            message.arg1 = 7;
            message.obj = "Security";
            this.activity.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception is reported as code 7 with reason other.
            EventTracker.logException(this.activity, "googleDirveRestore4", e, true);
            Message message = Message.obtain();
            message.what = 17;
            message.arg1 = 7;
            message.obj = "other";
            this.activity.handler.sendMessage(message);
        } catch (NoSuchFieldError e) {
            // NoSuchFieldError is an Error, outside the Exception catch above, so it is caught
            // separately with its own reason.
            e.printStackTrace();
            EventTracker.logException(this.activity, "googleDirveRestore6", e, true);
            Message message = Message.obtain();
            message.what = 17;
            message.arg1 = 7;
            message.obj = "NoSuchFieldError";
            this.activity.handler.sendMessage(message);
        }
    }
}
