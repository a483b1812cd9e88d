/*
 * Dialog button handler whose only action is dismissing the dialog, whichever button index it
 * receives.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.content.DialogInterface;

final class NotePillAddCancelClickListener implements DialogInterface.OnClickListener {
    final NotePillActivity activity;

    NotePillAddCancelClickListener(NotePillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
