/*
 * Dialog button handler that ignores which button index it receives and asks the owning
 * SecurityActivity to send the recovery e-mail.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final SecurityActivity activity;

    CancelDialogListener(SecurityActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.sendRecoveryEmail();
    }
}
