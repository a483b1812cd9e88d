/*
 * Dialog button handler that closes the clicked dialog first and then asks the activity to show
 * dialog id 3.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;

final class ForgotPasswordDialogListener implements DialogInterface.OnClickListener {
    final SecurityActivity activity;

    ForgotPasswordDialogListener(SecurityActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.showDialog(3);
    }
}
