/*
 * Dismisses the picker window when its negative button is pressed. It acts on the clicked dialog,
 * because the parameter hides the field.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;

final class DatePickerCancelListener implements DialogInterface.OnClickListener {
    final PeriodDatePickerDialog dialog;

    DatePickerCancelListener(PeriodDatePickerDialog periodDatePickerDialog) {
        dialog = periodDatePickerDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
