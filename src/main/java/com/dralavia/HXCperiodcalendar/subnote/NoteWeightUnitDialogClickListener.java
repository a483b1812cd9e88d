/*
 * Switches the weight unit only when the chosen index differs from the stored one: the weight is
 * read in kg under the old unit, the unit is saved, and the field is rewritten through
 * toWeightUnit and formatOneDecimal. Picking the current unit just dismisses the dialog.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class NoteWeightUnitDialogClickListener implements DialogInterface.OnClickListener {
    final NoteWeightActivity activity;

    NoteWeightUnitDialogClickListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (AppSettings.getWeightUnit(this.activity) != i) {
            double weightKg = this.activity.getWeightKg();
            AppSettings.setWeightUnit(this.activity, i);
            this.activity.weight.setText(NoteWeightActivity.formatOneDecimal(this.activity.toWeightUnit(weightKg)));
            this.activity.updateUnitLabels();
        }
        dialogInterface.dismiss();
    }
}
