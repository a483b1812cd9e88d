/*
 * Runs the restore on a background thread and reports the outcome only through handler messages.
 * It first calls createBackup with the current backup path. If that returns one of the three
 * marker strings, or if the Uri is null, it sends 4 and stops. Otherwise it stores the returned
 * value as the backup path and restores from a file path or a content stream. It sends 3 on
 * success and 4 or 10 otherwise.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;

import com.dralavia.HXCperiodcalendar.MainActivity;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;
import com.dralavia.HXCperiodcalendar.crashreport.RestoreUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

final class RestoreTask implements Runnable {
    final CloudRestorer owner;
    private final MainActivity activity;
    private final Uri uri;
    private final Handler handler;

    RestoreTask(CloudRestorer owner, MainActivity activity, Uri uri, Handler handler) {
        this.owner = owner;
        this.activity = activity;
        this.uri = uri;
        this.handler = handler;
    }

    @Override
    public final void run() {
        AccountSync as = new AccountSync();
        // createBackup runs even when uri is null, because the null check comes after it.
        String db = as.createBackup(activity, AppSettings.userDao,
                PathHelper.getBackupPath(activity));
        if (uri != null && !db.equals("ENOSPC") &&
            !db.equals("EROFS") && !db.equals("UNKNOWN")) {
            RestoreUtils ru;
            // The backup path is stored before the restore begins, so it stays saved whichever way
            // the restore ends.
            PathHelper.setBackupPath(activity, db);
            ru = new RestoreUtils();
            if (uri.toString().startsWith("file")) {
                // restoreFromFile counts only 0 as success; any other return sends 4.
                if (ru.restoreFromFile(activity, AppSettings.userDao, uri.getPath()) == 0) {
                    EventTracker.logEvent(activity,
                            "\u9996\u9875/\u4e91\u6062\u590d/\u7ed3\u679c:\u6210\u529f");
                    handler.sendEmptyMessage(3);
                    return;
                } else {
                    EventTracker.logEvent(activity,
                            "\u9996\u9875/\u4e91\u6062\u590d/\u7ed3\u679c:\u5931\u8d25");
                    handler.sendEmptyMessage(4);
                    return;
                }
            } else {
                ContentResolver crResolver = activity.getContentResolver();
                InputStream isStream = null;
                try {
                    isStream = crResolver.openInputStream(uri);
                    int j = ru.restoreFromStream(activity, AppSettings.userDao,
                            isStream, false);
                    // restoreFromStream has three outcomes: 0 sends 3, 1 gets its own event label
                    // and sends 10, and anything else sends 4.
                    if (j == 0) {
                        EventTracker.logEvent(activity,
                                "\u9996\u9875/\u4e91\u6062\u590d/\u7ed3\u679c:\u6210\u529f");
                        handler.sendEmptyMessage(3);
                    } else {
                        if (j == 1) {
                            EventTracker.logEvent(activity,
                                    "\u9996\u9875/\u4e91\u6062\u590d/\u7ed3\u679c:\u7a0b\u5e8f\u7248\u672c\u4f4e");
                            handler.sendEmptyMessage(10);
                        } else {
                            EventTracker.logEvent(activity,
                                    "\u9996\u9875/\u4e91\u6062\u590d/\u7ed3\u679c:\u5931\u8d25");
                            handler.sendEmptyMessage(4);
                        }
                    }
                } catch (FileNotFoundException e) {
                    // A FileNotFoundException is logged and sends 4. Either way, the stream, if it
                    // was opened, is closed in finally.
                    EventTracker.logException(activity, "RestoreFromCouldDialog", e, true);
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                } finally {
                    try {
                        if (isStream != null) {
                            isStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
        } else {
            handler.sendEmptyMessage(4);
            return;
        }
    }
}
