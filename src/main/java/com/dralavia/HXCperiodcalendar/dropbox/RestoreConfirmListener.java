/*
 * Uses position as an index into the activity's backupEntries and hands that entry's path and
 * revision, the two values downloadBackup takes, back to whoever started the Dropbox file list.
 */
package com.dralavia.HXCperiodcalendar.dropbox;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.dropbox.client2.DropboxAPI;

/**
 * Confirms the restore: returns the chosen backup's "path" and "rev" with RESULT_OK and closes
 * the list.
 */
final class RestoreConfirmListener implements DialogInterface.OnClickListener {
    final DropboxFileActivity activity;
    private final int position;

    RestoreConfirmListener(DropboxFileActivity activity1, int position1) {
        activity = activity1;
        position = position1;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // position must still be a valid index into backupEntries when the button is tapped; get
        // throws otherwise.
        DropboxAPI.Entry entry = activity.backupEntries.get(position);
        Intent intent = new Intent();
        intent.putExtra("path", entry.path);
        intent.putExtra("rev", entry.rev);
        activity.skipNextLockCheck();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
