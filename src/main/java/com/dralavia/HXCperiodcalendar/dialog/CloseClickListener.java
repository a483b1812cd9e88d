/*
 * Closes the pregnancy edit dialog from its close button through the overridden dismiss, which
 * also clears the activity's dialogShowing flag.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final PregnancyEditDialog pregnancyEditDialog;

    CloseClickListener(PregnancyEditDialog pregnancyEditDialog) {
        this.pregnancyEditDialog = pregnancyEditDialog;
    }

    public void onClick(View view) {
        pregnancyEditDialog.dismiss();
    }
}
