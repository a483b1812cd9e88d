/*
 * Dialog button handler that ignores which button was pressed and asks SecurityActivity to send
 * the recovery e-mail.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;

final class SecurityRefreshListener implements DialogInterface.OnClickListener {
    final SecurityActivity activity;

    SecurityRefreshListener(SecurityActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.sendRecoveryEmail();
    }
}
