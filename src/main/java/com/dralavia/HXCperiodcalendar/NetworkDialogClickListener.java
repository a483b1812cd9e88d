/*
 * Dialog button handler that starts the Google Drive authorization when a network connection is
 * present and otherwise shows the auth-failed dialog; which button was pressed is ignored.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.NetworkUtils;

final class NetworkDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    NetworkDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        if (NetworkUtils.isNetworkConnected(activity)) {
            activity.startGoogleDriveAuth();
        } else {
            activity.showAuthFailedDialog();
        }
    }
}
