package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.dialog.BackupTypeDialog;
import com.dralavia.HXCperiodcalendar.dropbox.DropboxAccount;

/**
 * Handles the Dropbox choice in the backup type dialog. It sets the authorizing flag before
 * startAuth() starts, so the flag is already true whatever startAuth() triggers.
 */
final class DropboxAuthorizeClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final DropboxAccount dropboxAuth;
    private final BackupTypeDialog dialog;

    DropboxAuthorizeClickListener(MainActivity activity, DropboxAccount dropboxAuth, BackupTypeDialog dialog) {
        this.activity = activity;
        this.dropboxAuth = dropboxAuth;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.launchingActivity = true;
        activity.dropboxAuthPending = true;
        // Logs the tracking event before the authorization flow begins.
        EventTracker.logEvent(activity, "\u9996\u9875/dropbox\u6388\u6743");
        dropboxAuth.startAuth();
        dialog.dismiss();
    }
}
