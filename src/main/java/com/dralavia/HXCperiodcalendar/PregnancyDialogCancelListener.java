/*
 * Clears LogActivity.dialogShowing when the dialog is cancelled rather than clicked, so the flag
 * is reset on that path too.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;

final class PregnancyDialogCancelListener implements DialogInterface.OnCancelListener {

    final LogActivity activity;

    PregnancyDialogCancelListener(LogActivity logActivity) {
        this.activity = logActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.dialogShowing = false;
    }
}
