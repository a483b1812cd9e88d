package com.dralavia.HXCperiodcalendar.setting;

import android.os.Message;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.googledrive.GoogleDriveHelper;

import java.io.IOException;

/**
 * Checks that the account picked in googleAccountName may use Drive by listing the app data
 * folder. Replies with what 18: arg1 1 granted, 3 authorization needed (obj the Intent), 5
 * network error, 7 other error (obj a short tag).
 */
final class GoogleAccountCheckRunnable implements Runnable {

    final BackupActivity activity;

    GoogleAccountCheckRunnable(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = Message.obtain();
        msg.what = 18;
        try {
            GoogleDriveHelper.buildDriveService(activity.getCredential(), activity.googleAccountName).files().list()
                    .setQ("'appdata' in parents").execute();
            msg.arg1 = 1;
        } catch (UserRecoverableAuthIOException e) {
            e.printStackTrace();
            msg.arg1 = 3;
            msg.obj = e.getIntent();
        } catch (IOException e) {
            e.printStackTrace();
            EventTracker.logException(activity, "googleAccountCheck1", e, true);
            msg.arg1 = 5;
        } catch (Exception e) {
            e.printStackTrace();
            EventTracker.logException(activity, "googleAccountCheck2", e, true);
            msg.arg1 = 7;
            msg.obj = "other";
        }
        activity.handler.sendMessage(msg);
    }
}
