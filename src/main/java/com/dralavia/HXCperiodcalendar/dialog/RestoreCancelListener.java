/*
 * Cancelling the restore confirm dialog, by the back key or an outside touch, restarts the app
 * through restartApp and then dismisses the dialog, so no restore is started.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.MainActivity;

final class RestoreCancelListener implements DialogInterface.OnCancelListener {
    final CloudRestorer owner;
    private final MainActivity activity;

    RestoreCancelListener(CloudRestorer owner, MainActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        final CloudRestorer cloudRestorer = owner;
        final MainActivity mainActivity = activity;
        cloudRestorer.restartApp(mainActivity);
        dialog.dismiss();
    }
}
