package com.dralavia.HXCperiodcalendar.dropbox;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a backup in the Dropbox file list asks before restoring it.
 */
final class FileItemClickListener implements AdapterView.OnItemClickListener {
    final DropboxFileActivity activity;

    FileItemClickListener(DropboxFileActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        activity.showRestoreConfirmDialog(position);
    }
}
