/*
 * Click listener that dismisses the BackupTypeDialog it was constructed with; the tap changes
 * nothing else and the stored activity plays no part in it.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.dialog.BackupTypeDialog;

final class CancelDialogClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final BackupTypeDialog dialog;

    CancelDialogClickListener(MainActivity activity, BackupTypeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
