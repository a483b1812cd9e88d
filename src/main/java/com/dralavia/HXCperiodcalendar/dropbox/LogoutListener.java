/*
 * Positive button of the log-out confirmation. It logs the event, unlinks the session and
 * refreshes the account row so it shows the unlinked state.
 */
package com.dralavia.HXCperiodcalendar.dropbox;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class LogoutListener implements DialogInterface.OnClickListener {
    final DropboxActivity activity;

    LogoutListener(DropboxActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(final DialogInterface dlg, final int btn) {
        EventTracker.logEvent(activity, "Dropbox页/点击注销dropbox");
        activity.dropboxSession.logout();
        activity.updateAuthStatus();
    }
}
