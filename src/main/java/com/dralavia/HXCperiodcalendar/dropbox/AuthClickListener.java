/*
 * Handles taps on the account row. When the session is linked, it asks for confirmation and hands
 * log-out to LogoutListener. Otherwise it records pendingAction 1 and starts Dropbox
 * authentication, which DropboxActivity.onResume checks when the user comes back.
 */
package com.dralavia.HXCperiodcalendar.dropbox;

import android.app.AlertDialog;
import android.view.View;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class AuthClickListener implements View.OnClickListener {
    final DropboxActivity activity;

    AuthClickListener(DropboxActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(final View v) {
        if (activity.dropboxSession.isLinked()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.tip));
            // The account name fills the placeholder in the log-out message.
            builder.setMessage(activity.getString(R.string.dropbox_log_out, activity.dropboxSession
                        .getAccountName()));
            builder.setPositiveButton(activity.getString(R.string.log_out), new LogoutListener(
                        activity));
            builder.setNegativeButton(activity.getString(R.string.cancel), null);
            builder.create();
            builder.show();
        }
        else {
            // Set before startAuth so that onResume, after linking, only refreshes the auth
            // status.
            activity.pendingAction = 1;
            EventTracker.logEvent(activity, "Dropbox页/dropbox授权");
            activity.dropboxSession.startAuth();
        }
    }
}
