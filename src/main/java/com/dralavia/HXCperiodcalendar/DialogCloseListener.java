/*
 * Dialog button handler that ignores which button was pressed and triggers the activity's recovery
 * e-mail send.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;

final class DialogCloseListener implements DialogInterface.OnClickListener {
    final SecurityActivity activity;

    DialogCloseListener(SecurityActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.sendRecoveryEmail();
    }
}
