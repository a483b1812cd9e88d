/*
 * Lists the backup files in the app data folder of the signed-in Google Drive account and posts
 * the result to the activity's handler as a message with what 16. Files are read page by page.
 * Each one with a description becomes a ShowFile holding its id, the description as its name, and
 * its revisions as maps of title, id and size text. Revisions are sorted newest first, and then
 * files are sorted by their newest revision. arg1 carries the outcome: 1 files found, 4 none, 5 a
 * null page, 3 authorization needed, 7 an error with a reason string in obj. The Drive calls
 * block, so run is meant for a background thread.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.os.Message;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.Revision;
import com.google.api.services.drive.model.RevisionList;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.googledrive.GoogleDriveHelper;
import com.dralavia.HXCperiodcalendar.googledrive.ShowFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

final class DriveFileListLoader implements Runnable {
    final BackupActivity activity;

    DriveFileListLoader(BackupActivity backup_activity) {
        this.activity = backup_activity;
    }

    @Override
    public final void run() {
        try {
            Message message = Message.obtain();
            message.what = 16;
            // Starts as 1 for success, and the paging loop continues only while arg1 is still 1.
            message.arg1 = 1;
            Drive.Files.List request = GoogleDriveHelper.buildDriveService(this.activity.getCredential(),
                    this.activity.googleAccountName).files().list();
            // Drive query that keeps only items whose parent is the special appdata folder.
            request.setQ("'appdata' in parents");
            ArrayList files = new ArrayList();
            // page through the app data folder until there is no next page
            do {
                FileList fileList = request.execute();
                if (fileList != null) {
                    for (File file : fileList.getItems()) {
                        // Files without a description are skipped, because the description is what
                        // is shown as the file's name.
                        if (file.getDescription() != null) {
                            ShowFile showFile = new ShowFile();
                            showFile.setFileId(file.getId());
                            showFile.setFileName(file.getDescription());
                            // A separate revisions request is made for each listed file, so the
                            // run time grows with the number of files.
                            RevisionList revisionList = GoogleDriveHelper.buildDriveService(this.activity.getCredential(),
                                    this.activity.googleAccountName).revisions().list(file.getId()).execute();
                            List<Revision> revisions = revisionList.getItems();
                            ArrayList revisionInfos = new ArrayList();
                            for (Revision revision : revisions) {
                                HashMap info = new HashMap();
                                // title holds the revision's modified time as epoch milliseconds
                                // in decimal text; both comparators parse it back with
                                // Long.parseLong.
                                info.put("title", String.valueOf(revision.getModifiedDate().getValue()));
                                info.put("id", revision.getId());
                                // Whole kilobytes, rounded down, with a floor of 1 so small files
                                // don't show 0: 500 bytes gives 0 and then 1 KB, and 2600 bytes
                                // gives 2 KB.
                                long sizeKb = revision.getFileSize() / 1024L;
                                if (sizeKb == 0L) {
                                    sizeKb = 1L;
                                }
                                info.put("size", new StringBuilder().append(sizeKb).append(" KB").toString());
                                revisionInfos.add(info);
                            }
                            // Sorting newest first here is what lets DriveFileDateComparator treat
                            // get(0) as each file's newest revision.
                            Collections.sort(revisionInfos, new RevisionDateComparator(this));
                            showFile.setRevisions(revisionInfos);
                            files.add(showFile);
                        }
                    }
                    // A null or empty next-page token ends the loop after this page.
                    request.setPageToken(fileList.getNextPageToken());
                } else {
                    // A null page stops the loop, because arg1 is no longer 1.
                    message.arg1 = 5;
                }
            } while (message.arg1 == 1 && request.getPageToken() != null
                    && request.getPageToken().length() > 0);
            // An empty result replaces any earlier code, so a null first page reports 4 rather
            // than 5; code 5 survives only when files were collected before the null page.
            if (files.size() == 0) {
                message.arg1 = 4;
            } else {
                Collections.sort(files, new DriveFileDateComparator(this));
                // obj holds the sorted ArrayList of ShowFile, and only when at least one file was
                // found.
                message.obj = files;
            }
            this.activity.handler.sendMessage(message);
        } catch (UserRecoverableAuthIOException e) {
            // The exception carries an Intent through which the user can grant access; it goes in
            // obj with code 3 for the activity to handle.
            try {
                e.printStackTrace();
                Message message = Message.obtain();
                message.what = 16;
                message.arg1 = 3;
                message.obj = e.getIntent();
                this.activity.handler.sendMessage(message);
            } catch (Exception e1) {
                // If building or sending the authorization message throws, the run falls back to
                // code 7 with reason intent_null.
                e1.printStackTrace();
                EventTracker.logException(this.activity, "getGoogleDriveFiles5", e1, true);
                Message message = Message.obtain();
                message.what = 16;
                message.arg1 = 7;
                message.obj = "intent_null";
                this.activity.handler.sendMessage(message);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // IOExceptions whose message is exactly NetworkError are reported but not logged;
            // String.valueOf turns a null message into the text null, so the comparison cannot
            // throw.
            if (!String.valueOf(e.getMessage()).equals("NetworkError")) {
                EventTracker.logException(this.activity, "getGoogleDriveFiles1", e, true);
            }
            Message message = Message.obtain();
            message.what = 16;
            message.arg1 = 7;
            message.obj = "IO";
            this.activity.handler.sendMessage(message);
        } catch (SecurityException e) {
            // A permission failure from the account or Drive calls is logged and reported as code
            // 7 with reason Security.
            e.printStackTrace();
            EventTracker.logException(this.activity, "getGoogleDriveFiles2", e, true);
            Message message = Message.obtain();
            message.what = 16;
            message.arg1 = 7;
            message.obj = "Security";
            this.activity.handler.sendMessage(message);
        } catch (Exception e) {
            // Any other exception is reported as code 7 with reason other.
            e.printStackTrace();
            EventTracker.logException(this.activity, "getGoogleDriveFiles3", e, true);
            Message message = Message.obtain();
            message.what = 16;
            message.arg1 = 7;
            message.obj = "other";
            this.activity.handler.sendMessage(message);
        } catch (NoSuchFieldError e) {
            // NoSuchFieldError is an Error rather than an Exception, so the catch above misses it
            // and it needs its own branch.
            e.printStackTrace();
            EventTracker.logException(this.activity, "getGoogleDriveFiles4", e, true);
            Message message = Message.obtain();
            message.what = 16;
            message.arg1 = 7;
            message.obj = "NoSuchFieldError";
            this.activity.handler.sendMessage(message);
        }
    }
}
