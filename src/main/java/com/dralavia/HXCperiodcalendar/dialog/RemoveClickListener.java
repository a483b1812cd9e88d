/*
 * Sends the remove button to a confirmation dialog, and the record changes only if the user then
 * presses delete there.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.view.View;

final class RemoveClickListener implements View.OnClickListener {
    final PregnancyEditDialog pregnancyEditDialog;

    RemoveClickListener(PregnancyEditDialog pregnancyEditDialog) {
        this.pregnancyEditDialog = pregnancyEditDialog;
    }

    public void onClick(View view) {
        PregnancyEditDialog.showDeleteConfirm(pregnancyEditDialog);
    }
}
