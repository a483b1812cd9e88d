/*
 * Button listener that does nothing, so a click only triggers the dialog's default dismiss.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    final AheadDialog owner;

    EmptyClickListener(AheadDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
    }
}
