/*
 * Applies the chosen height unit. The height in cm is read under the old unit before setHeightUnit
 * saves the new code, then shown again in the new unit, so the same height survives the switch.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class NoteWeightModeDialogClickListener implements DialogInterface.OnClickListener {
    final NoteWeightActivity activity;

    NoteWeightModeDialogClickListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2;
        // Index 1 maps to unit 2, 2 to 1, 3 to 3, and any other index to 0.
        switch (i) {
            case 1:
                i2 = 2;
                break;
            case 2:
                i2 = 1;
                break;
            case 3:
                i2 = 3;
                break;
            default:
                i2 = 0;
                break;
        }

        double heightCm = this.activity.getHeightCm();
        AppSettings.setHeightUnit(this.activity, i2);
        this.activity.setHeightDisplay(heightCm);
        this.activity.updateUnitLabels();
        dialogInterface.dismiss();
    }
}
