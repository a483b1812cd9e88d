/*
 * Handles re-enter on the too-late warning like the too-early case: a new PregnancyEditDialog for
 * the same position opens again from the stored record's dates.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;

final class ReEnterLateListener implements DialogInterface.OnClickListener {
    final PregnancyEditDialog pregnancyEditDialog;

    ReEnterLateListener(PregnancyEditDialog pregnancyEditDialog) {
        this.pregnancyEditDialog = pregnancyEditDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        PregnancyEditDialog fd = new PregnancyEditDialog(pregnancyEditDialog.activity, pregnancyEditDialog.periodList, pregnancyEditDialog.position);
        fd.setCanceledOnTouchOutside(false);
        fd.show();
    }
}
