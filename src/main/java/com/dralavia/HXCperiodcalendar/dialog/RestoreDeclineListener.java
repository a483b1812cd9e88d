/*
 * Cancel button of the restore confirm dialog: it restarts the app through restartApp without
 * restoring anything, then dismisses the dialog.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.MainActivity;

final class RestoreDeclineListener implements DialogInterface.OnClickListener {
    final CloudRestorer owner;
    private final MainActivity activity;

    RestoreDeclineListener(CloudRestorer owner, MainActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final CloudRestorer cloudRestorer = owner;
        final MainActivity mainActivity = activity;
        // restartApp finishes the activity before the dialog is dismissed.
        cloudRestorer.restartApp(mainActivity);
        dialog.dismiss();
    }
}
