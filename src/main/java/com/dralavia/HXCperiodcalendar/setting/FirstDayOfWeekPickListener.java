/*
 * Dialog item callback that saves the chosen first day of the week under first_day_of_week, then
 * dismisses the dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class FirstDayOfWeekPickListener implements DialogInterface.OnClickListener {
    final ApperanceActivity activity;

    FirstDayOfWeekPickListener(ApperanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int dayOfWeek = 0;
        // Row 1 stores 1, row 2 stores 6, and any other row stores 0.
        switch (which) {
            case 1:
                dayOfWeek = 1;
                break;
            case 2:
                dayOfWeek = 6;
                break;
        }
        // commit writes synchronously, so the value is saved before the dialog closes.
        AppSettings.getPreferences(activity).edit().putInt("first_day_of_week", dayOfWeek).commit();
        dialog.dismiss();
    }
}
