/*
 * Clears the activity's dialogShowing flag whenever the picker window closes, by any path, which
 * lets PeriodDatePickerDialog.show open a picker again. The context must be a BaseActivity.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.BaseActivity;

final class DatePickerDismissListener implements DialogInterface.OnDismissListener {
    final PeriodDatePickerDialog dialog;

    DatePickerDismissListener(PeriodDatePickerDialog periodDatePickerDialog) {
        dialog = periodDatePickerDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ((BaseActivity)dialog.context).dialogShowing = false;
    }
}
