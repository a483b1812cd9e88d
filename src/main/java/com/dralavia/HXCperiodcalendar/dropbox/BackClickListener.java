package com.dralavia.HXCperiodcalendar.dropbox;

import android.view.View;

/**
 * The back button of the Dropbox file list: closes it without a result.
 */
final class BackClickListener implements View.OnClickListener {
    final DropboxFileActivity activity;

    BackClickListener(DropboxFileActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(final View v) {
        activity.skipNextLockCheck();
        activity.finish();
    }
}
