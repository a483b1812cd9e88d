/*
 * View click handler that opens dialog id 3 on the activity and only then dismisses the
 * AlertDialog it was built with.
 */
package com.dralavia.HXCperiodcalendar;

import android.app.AlertDialog;
import android.view.View;

final class ForgotPasswordButtonListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final SecurityActivity activity;

    ForgotPasswordButtonListener(SecurityActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    public final void onClick(View v) {
        this.activity.showDialog(3);
        this.dialog.dismiss();
    }
}
