/*
 * Dialog item callback that stores the picked row index, unchanged, under temperature_unit and
 * closes the dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class TemperatureUnitPickListener implements DialogInterface.OnClickListener {
    final ApperanceActivity activity;

    TemperatureUnitPickListener(ApperanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously before dismiss runs.
        AppSettings.getPreferences(activity).edit().putInt("temperature_unit", which).commit();
        dialog.dismiss();
    }
}
