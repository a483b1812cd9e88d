/*
 * Negative-button handler for the restore confirmation dialog; it only dismisses the dialog and
 * never reads the stored activity.
 */
package com.dralavia.HXCperiodcalendar.googledrive;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final GoogleDriveFileActivity activity;

    public CancelClickListener(GoogleDriveFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
