/*
 * Closes the dialog whose button was pressed and does nothing else.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final PeriodReplaceDialog owner;

    DismissListener(PeriodReplaceDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
