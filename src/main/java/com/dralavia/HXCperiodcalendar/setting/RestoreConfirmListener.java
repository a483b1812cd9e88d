/*
 * On a tap in the restore file list, shows a confirmation dialog before anything happens. Its
 * restore button hands the tapped position and the list to RestoreOkListener; the cancel button
 * has no listener, so it only closes the dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.dralavia.HXCperiodcalendar.R;

import java.util.ArrayList;

final class RestoreConfirmListener implements AdapterView.OnItemClickListener {
    final FileSelectActivity activity;
    private final ArrayList fileList;

    RestoreConfirmListener(FileSelectActivity activity, ArrayList fileList) {
        this.activity = activity;
        this.fileList = fileList;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.tip));
        builder.setMessage(activity.getString(R.string.is_cover_data_tip));
        // The tapped position indexes fileList directly, so the list must follow the adapter's
        // order.
        builder.setPositiveButton(activity.getString(R.string.restore), new RestoreOkListener(this, fileList, position));
        builder.setNegativeButton(activity.getString(R.string.cancel), null);
        builder.create();
        builder.show();
    }
}
