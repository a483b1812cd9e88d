/*
 * Taps on the backup row back up at once when linked. Otherwise the tap stores pendingAction 2 and
 * starts authentication, so onResume runs the backup once the account is linked.
 */
package com.dralavia.HXCperiodcalendar.dropbox;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class BackupClickListener implements View.OnClickListener {
    final DropboxActivity activity;

    BackupClickListener(DropboxActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(final View v) {
        if (activity.dropboxSession.isLinked()) {
            activity.startBackup();
        }
        else {
            activity.pendingAction = 2;
            EventTracker.logEvent(activity, "Dropbox页/dropbox授权");
            activity.dropboxSession.startAuth();
        }
    }
}
