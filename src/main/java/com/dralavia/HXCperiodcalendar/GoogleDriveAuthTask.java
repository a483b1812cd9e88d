/*
 * Background check of Google Drive access for the account in MainActivity.googleAccountName: it
 * builds a Drive service from the activity's credential and lists files whose parent is the app
 * data folder. The result goes to the activity's handler as a message with what 18. arg1 is 1 for
 * a non-null listing, which also saves the account to AppSettings, and 3 for a null listing. It is
 * 2 with the recovery Intent in obj when the user has to grant access, and 4 with a short reason
 * string in obj for each caught failure.
 */
package com.dralavia.HXCperiodcalendar;

import android.os.Message;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.googledrive.GoogleDriveHelper;

import java.io.IOException;

final class GoogleDriveAuthTask implements Runnable {
    final MainActivity activity;

    GoogleDriveAuthTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            GoogleAccountCredential credential = MainActivity.getCredential(activity);
            Drive service = GoogleDriveHelper.buildDriveService(credential, activity.googleAccountName);
            // Listing the app data folder checks that Drive access is granted
            FileList result = service.files().list()
                    .setQ("'" + "appdata" + "' in " + "parents")
                    .execute();
            Message msg = Message.obtain();
            msg.what = 18;
            // arg1 starts at 3 and is changed to 1 only when the list call returned a result.
            msg.arg1 = 3;
            if (result != null) {
                msg.arg1 = 1;
                // The account name is stored only after a successful listing, so a failed check
                // leaves the saved Drive account unchanged.
                AppSettings.setDriveAccount(activity, activity.googleAccountName);
            }
            activity.handler.sendMessage(msg);
        } catch (UserRecoverableAuthIOException e1) {
            // This catch must come before the IOException one because this exception type is a
            // subclass of IOException; obj carries the Intent taken from the exception.
            try {
                e1.printStackTrace();
                Message msg = Message.obtain();
                msg.what = 18;
                msg.arg1 = 2;
                msg.obj = e1.getIntent();
                activity.handler.sendMessage(msg);
            } catch (NullPointerException e) {
                // If building the recovery message throws a NullPointerException, the outcome is
                // reported as arg1 4 with reason intent_null and logged under its own tag.
                e1.printStackTrace();
                EventTracker.logException(activity, "getGoogleDriveAuth8", e, true);
                Message msg = Message.obtain();
                msg.what = 18;
                msg.arg1 = 4;
                msg.obj = "intent_null";
                activity.handler.sendMessage(msg);
            }
        } catch (IOException io) {
            io.printStackTrace();
            // Concatenating with an empty string turns a null message into the text null, so
            // equals never runs on a null receiver; a NetworkError message skips the EventTracker
            // log but is still reported to the handler.
            String msg = "" + io.getMessage();
            if (!msg.equals("NetworkError")) {
                EventTracker.logException(activity, "getGoogleDriveAuth2", io, true);
            }
            Message m = Message.obtain();
            m.what = 18;
            m.arg1 = 4;
            m.obj = "IO";
            activity.handler.sendMessage(m);
        } catch (NullPointerException e) {
            e.printStackTrace();
            EventTracker.logException(activity, "getGoogleDriveAuth3", e, true);
            Message m = Message.obtain();
            m.what = 18;
            m.arg1 = 4;
            m.obj = "NullPoint";
            activity.handler.sendMessage(m);
        } catch (SecurityException e) {
            e.printStackTrace();
            EventTracker.logException(activity, "getGoogleDriveAuth4", e, true);
            Message m = Message.obtain();
            m.what = 18;
            m.arg1 = 4;
            m.obj = "Security";
            activity.handler.sendMessage(m);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            EventTracker.logException(activity, "getGoogleDriveAuth5", e, true);
            Message m = Message.obtain();
            m.what = 18;
            m.arg1 = 4;
            m.obj = "IllegalArgument";
            activity.handler.sendMessage(m);
        } catch (NoSuchFieldError e) {
            // NoSuchFieldError is an Error, not an Exception, so it needs its own catch or it
            // would escape run without reaching the handler.
            e.printStackTrace();
            EventTracker.logException(activity, "getGoogleDriveAuth6", e, true);
            Message m = Message.obtain();
            m.what = 18;
            m.arg1 = 4;
            m.obj = "NoSuchField";
            activity.handler.sendMessage(m);
        } catch (Exception e) {
            // Catch-all for remaining exceptions; each branch logs a distinct tag so the cause can
            // be told apart, and Errors other than NoSuchFieldError are not caught here.
            e.printStackTrace();
            EventTracker.logException(activity, "getGoogleDriveAuth7", e, true);
            Message m = Message.obtain();
            m.what = 18;
            m.arg1 = 4;
            m.obj = "other";
            activity.handler.sendMessage(m);
        }
    }
}
