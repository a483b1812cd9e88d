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
        // Resets settings with -1 as the second argument, then closes the dialog.
        AppSettings.reset(activity, -1);
        dialog.dismiss();
    }
}
