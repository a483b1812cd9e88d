package com.dralavia.HXCperiodcalendar;

import android.app.AlertDialog;
import android.view.View;

final class SecurityDismissListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final SecurityActivity activity;

    SecurityDismissListener(SecurityActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    /**
     * Sends the recovery e-mail before dismissing, as SecurityRefreshListener does for its dialog
     * button.
     */
    public final void onClick(View v) {
        this.activity.sendRecoveryEmail();
        this.dialog.dismiss();
    }
}
