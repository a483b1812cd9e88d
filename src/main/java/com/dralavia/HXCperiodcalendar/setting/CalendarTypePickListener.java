/*
 * Dialog item callback that turns the picked row into a stored value, saves it with setHeightUnit
 * and closes the dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class CalendarTypePickListener implements DialogInterface.OnClickListener {
    final ApperanceActivity activity;

    CalendarTypePickListener(ApperanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = 0;
        // Rows 1 and 2 swap to 2 and 1, and row 3 stays 3. Row 0 or any other index falls back to
        // 0.
        switch (which) {
            case 1:
                type = 2;
                break;
            case 2:
                type = 1;
                break;
            case 3:
                type = 3;
                break;
        }
        AppSettings.setHeightUnit(activity, type);
        dialog.dismiss();
    }
}
