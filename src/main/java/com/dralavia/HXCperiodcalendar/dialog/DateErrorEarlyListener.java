/*
 * Handles the re-enter button of the too-early date error. It builds a fresh picker from the old
 * one's starting date, bounds, texts, mode, check type and negative listener, then shows it, so
 * the user starts over rather than at the rejected date.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;

final class DateErrorEarlyListener implements DialogInterface.OnClickListener {
    final PeriodDatePickerDialog dialog;

    DateErrorEarlyListener(PeriodDatePickerDialog periodDatePickerDialog) {
        dialog = periodDatePickerDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogs, int i) {

        PeriodDatePickerDialog periodDatePickerDialog = new PeriodDatePickerDialog(dialog.context,
            dialog.callback,
            dialog.initYear,
            dialog.initMonth,
            dialog.initDay,
            dialog.minDate,
            dialog.maxDate);

        // These setters run before show because show builds the picker view from these fields. In
        // mode 1, setMode can still move the start date.
        periodDatePickerDialog.setTexts(dialog.title, dialog.positiveText, dialog.negativeText);
        periodDatePickerDialog.setMode(dialog.mode);
        periodDatePickerDialog.setCheckType(dialog.checkType);
        if (dialog.negativeListener != null) {
            periodDatePickerDialog.setNegativeListener(dialog.negativeListener);
        }
        periodDatePickerDialog.show();
    }
}
