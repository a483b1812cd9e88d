/*
 * Handles the re-enter button of the too-late date error the same way as the early case. A new
 * picker is built from the previous dialog's initial date and limits, so the user starts again
 * from that date, not from the rejected one.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;

final class DateErrorLateListener implements DialogInterface.OnClickListener {
    final PeriodDatePickerDialog dialog;

    DateErrorLateListener(PeriodDatePickerDialog periodDatePickerDialog) {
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

        periodDatePickerDialog.setTexts(dialog.title, dialog.positiveText, dialog.negativeText);
        periodDatePickerDialog.setMode(dialog.mode);
        // Once the old picker has been shown this copy is never skipped, because show stores a
        // default cancel listener in the field when none was set.
        periodDatePickerDialog.setCheckType(dialog.checkType);
        if (dialog.negativeListener != null) {
            periodDatePickerDialog.setNegativeListener(dialog.negativeListener);
        }
        periodDatePickerDialog.show();
    }
}
