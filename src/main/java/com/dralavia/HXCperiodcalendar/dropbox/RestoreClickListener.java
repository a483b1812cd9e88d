/*
 * Taps on the restore row fetch the backup list when linked. Otherwise they store pendingAction 3
 * and start authentication, so onResume fetches the list after linking.
 */
package com.dralavia.HXCperiodcalendar.dropbox;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class RestoreClickListener implements View.OnClickListener {
    final DropboxActivity activity;

    RestoreClickListener(DropboxActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(final View v) {
        if (activity.dropboxSession.isLinked()) {
            activity.startRestore();
        }
        else {
            activity.pendingAction = 3;
            EventTracker.logEvent(activity, "Dropbox页/dropbox授权");
            activity.dropboxSession.startAuth();
        }
    }
}
