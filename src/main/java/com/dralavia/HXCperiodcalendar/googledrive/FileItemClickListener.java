/*
 * Handles taps in the Drive list in two steps. In mode 0, a tap records the row as the selected
 * file index and switches the adapter to mode 1. In mode 1, a tap opens a confirmation dialog
 * whose Restore button will return that file together with the tapped row.
 */
package com.dralavia.HXCperiodcalendar.googledrive;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.dralavia.HXCperiodcalendar.R;

final class FileItemClickListener implements AdapterView.OnItemClickListener {
    final GoogleDriveFileActivity activity;

    public FileItemClickListener(GoogleDriveFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        switch (activity.adapter.getMode()) {
            case 0:
                // Mode and selection are both set before notifyDataSetChanged, so the redraw sees
                // them together.
                activity.adapter.setMode(1);
                activity.adapter.setSelectedIndex(position);
                activity.adapter.notifyDataSetChanged();
                break;

            case 1:
                AlertDialog.Builder isCoverDialog = new AlertDialog.Builder(
                        activity);
                isCoverDialog.setTitle(R.string.tip);
                isCoverDialog.setMessage(R.string.is_cover_data_tip);
                // In mode 1, position is used as an index into the selected file's revisions, not
                // into the file list. Both ints are captured now, so later mode changes do not
                // affect the dialog.
                isCoverDialog.setPositiveButton(R.string.restore, new RestoreClickListener(activity, activity.adapter.getSelectedIndex(), position));
                isCoverDialog.setNegativeButton(R.string.cancel, new CancelClickListener(activity));
                isCoverDialog.create();
                isCoverDialog.show();
                break;
        }
    }
}
