/*
 * Dialog item callback that saves a date format derived from the picked row, then dismisses the
 * dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class PeriodLengthPickListener implements DialogInterface.OnClickListener {
    final ApperanceActivity activity;

    PeriodLengthPickListener(ApperanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Row 0 stores 9, and every later row stores its index minus one, so row 3 stores 2.
        if (which == 0) {
            AppSettings.setDateFormat(activity, 9);
        } else {
            AppSettings.setDateFormat(activity, which - 1);
        }
        dialog.dismiss();
    }
}
