/*
 * Retry button of the auth-failure dialog. It starts Dropbox authentication again, creating a
 * session first if there is none. pendingAction is left as it was, so onResume can still complete
 * the original action once linked.
 */
package com.dralavia.HXCperiodcalendar.dropbox;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class ReauthListener implements DialogInterface.OnClickListener {
    final DropboxActivity activity;

    ReauthListener(DropboxActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        if (activity.dropboxSession == null) {
            activity.dropboxSession = new DropboxAccount(activity);
        }
        EventTracker.logEvent(activity, "Dropbox页/dropbox授权");
        activity.dropboxSession.startAuth();
    }
}
