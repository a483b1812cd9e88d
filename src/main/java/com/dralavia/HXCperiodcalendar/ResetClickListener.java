/*
 * Click listener for the backup type dialog that stores a backup prompt count in AppSettings and
 * then closes the dialog it was built with.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.dialog.BackupTypeDialog;

final class ResetClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final BackupTypeDialog dialog;

    ResetClickListener(MainActivity activity, BackupTypeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // "No thanks": -1 stops the backup prompt for good, then the dialog closes.
        AppSettings.setBackupPromptCount(activity, -1);
        dialog.dismiss();
    }
}
