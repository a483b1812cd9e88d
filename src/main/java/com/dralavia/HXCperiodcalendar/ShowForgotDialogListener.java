/*
 * Dialog button handler that asks the activity to show dialog id 3 before dismissing the clicked
 * dialog, the reverse order of ForgotPasswordDialogListener.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;

final class ShowForgotDialogListener implements DialogInterface.OnClickListener {
    final SecurityActivity activity;

    ShowForgotDialogListener(SecurityActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.showDialog(3);
        dialog.dismiss();
    }
}
