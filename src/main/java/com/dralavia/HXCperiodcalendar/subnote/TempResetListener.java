/*
 * Dialog button handler that writes "0" into NoteTempActivity's temperature field; it is used as
 * the error dialog's Cancel button.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.content.DialogInterface;

final class TempResetListener implements DialogInterface.OnClickListener {
    final NoteTempActivity activity;

    TempResetListener(NoteTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.temp.setText("0");
    }
}
