/*
 * Reports the picker's current year, zero-based month and day to the callback when the positive
 * button is pressed. It reads the widget, not the owner's stored fields, and moves focus to the
 * picker first.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;

final class DatePickerConfirmListener implements DialogInterface.OnClickListener {
    final PeriodDatePickerDialog dialog;

    DatePickerConfirmListener(PeriodDatePickerDialog periodDatePickerDialog) {
        dialog = periodDatePickerDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogs, int i) {
        dialog.datePicker.requestFocus();
        dialog.callback.onDateSelected(dialog.datePicker.getYear(),
            dialog.datePicker.getMonth(),
            dialog.datePicker.getDayOfMonth());
    }
}
