/*
 * Dialog button handler that only dismisses the dialog and leaves selectedPosition, the pill lists
 * and the stored preferences unchanged.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.content.DialogInterface;

final class NotePillDeleteCancelClickListener implements DialogInterface.OnClickListener {
    final NotePillActivity activity;

    NotePillDeleteCancelClickListener(NotePillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
