/*
 * Checks each date the picker reports against the dialog's minDate and maxDate, where a maxDate of
 * 0 means no upper limit. An in-range date is stored in the dialog, and an out-of-range date
 * closes the dialog and shows the too-early or too-late message.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.widget.DatePicker;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class EditDateChangedListener implements DatePicker.OnDateChangedListener {
    final PregnancyEditDialog pregnancyEditDialog;

    EditDateChangedListener(PregnancyEditDialog pregnancyEditDialog) {
        this.pregnancyEditDialog = pregnancyEditDialog;
    }

    public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
        long time = System.currentTimeMillis();
        long currentDate = AppSettings.dateUtil.toMillis(year, month, day);
        boolean inRange = currentDate >= pregnancyEditDialog.minDate
                && (pregnancyEditDialog.maxDate == 0 || currentDate <= pregnancyEditDialog.maxDate);
        // ignore out-of-range callbacks that arrive within 100 ms of the previous out-of-range one
        if (inRange || time - pregnancyEditDialog.lastChangeTime > 100) {
            // Only out-of-range events set lastChangeTime, so a burst of them from one spin gives
            // one warning, and in-range dates are never throttled.
            if (!inRange) {
                pregnancyEditDialog.lastChangeTime = time;
            }
            if (currentDate < pregnancyEditDialog.minDate) {
                pregnancyEditDialog.dismiss();
                PregnancyEditDialog.showDateTooEarly(pregnancyEditDialog, currentDate);

            } else if (pregnancyEditDialog.maxDate != 0 && currentDate > pregnancyEditDialog.maxDate) {
                pregnancyEditDialog.dismiss();
                PregnancyEditDialog.showDateTooLate(pregnancyEditDialog, currentDate);

            } else {
                // UpdateClickListener later turns these fields into the new end date.
                pregnancyEditDialog.year = year;
                pregnancyEditDialog.month = month;
                pregnancyEditDialog.day = day;
            }
        }
    }
}
