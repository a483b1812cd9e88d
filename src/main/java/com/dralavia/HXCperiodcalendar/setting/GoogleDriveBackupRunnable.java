/*
 * Builds a local backup, then writes it into the Drive app data folder. It updates the file whose
 * description matches this device, or inserts a new one when none does. The run posts one what-15
 * message to BackupActivity's handler. The createBackup failure codes and the exceptions caught
 * below also end in that message, so a failed run still gets its reply.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.os.Message;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.ParentReference;
import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;
import com.dralavia.HXCperiodcalendar.googledrive.GoogleDriveHelper;

import java.io.IOException;
import java.util.Arrays;

/**
 * Makes a backup and uploads it to this device's file in the Drive app data folder (the file
 * whose description is getDeviceInfo(), as the automatic backup does). Replies with what 15: arg1
 * 1 done, 8 no space, 9 read-only path, 2 failed, 3 authorization needed (obj the Intent), 5
 * network error, 7 other error.
 */
final class GoogleDriveBackupRunnable implements Runnable {

    final BackupActivity activity;

    GoogleDriveBackupRunnable(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = Message.obtain();
        msg.what = 15;
        // createBackup is inside the try, so an exception it throws becomes arg1 5 or 7 instead of
        // ending the run with no reply.
        try {
            String st = new AccountSync().createBackup(activity, activity.backupData, PathHelper.getBackupPath(activity));
            if (st.equals("ENOSPC")) {
                msg.arg1 = 8;
            } else if (st.equals("EROFS")) {
                msg.arg1 = 9;
            } else if (st.equals("UNKNOWN")) {
                msg.arg1 = 2;
            } else {
                Drive drive = GoogleDriveHelper.buildDriveService(activity.getCredential(), activity.googleAccountName);
                String description = BackupActivity.getDeviceInfo();
                // Stays null when no listed file carries this device's description, and that case
                // inserts a new file.
                String fileId = null;
                Drive.Files.List request = drive.files().list().setQ("'appdata' in parents");
                // Pages through the listing: each page's next token is copied into the request,
                // and the loop ends once that token is null or empty. When several files match,
                // the last one seen is updated.
                do {
                    FileList fileList = request.execute();
                    for (File file : fileList.getItems()) {
                        if (description.equals(file.getDescription())) {
                            fileId = file.getId();
                        }
                    }
                    request.setPageToken(fileList.getNextPageToken());
                } while (request.getPageToken() != null && request.getPageToken().length() > 0);
                // The same content object serves both the insert and the update.
                FileContent content = new FileContent("application/octet-stream", new java.io.File(st));
                if (fileId == null) {
                    File body = new File();
                    body.setTitle("GoogleDrive.pc");
                    body.setDescription(description);
                    body.setParents(Arrays.asList(new ParentReference().setId("appdata")));
                    body.setMimeType("application/octet-stream");
                    drive.files().insert(body, content).execute();
                } else {
                    // update sends back the metadata that get fetched, so only the file's content
                    // is given anew.
                    drive.files().update(fileId, drive.files().get(fileId).execute(), content).execute();
                }
                msg.arg1 = 1;
            }
        } catch (UserRecoverableAuthIOException e) {
            e.printStackTrace();
            msg.arg1 = 3;
            msg.obj = e.getIntent();
        } catch (IOException e) {
            e.printStackTrace();
            EventTracker.logException(activity, "googleDriveBackup1", e, true);
            msg.arg1 = 5;
        } catch (Exception e) {
            e.printStackTrace();
            EventTracker.logException(activity, "googleDriveBackup2", e, true);
            msg.arg1 = 7;
            msg.obj = "other";
        }
        activity.handler.sendMessage(msg);
    }
}
