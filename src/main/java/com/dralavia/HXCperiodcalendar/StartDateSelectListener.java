/*
 * Turns the three picker values into milliseconds with calculator.toMillis, in the order received,
 * and passes the result to LogActivity.onStartDateSelected.
 */
package com.dralavia.HXCperiodcalendar;

import com.dralavia.HXCperiodcalendar.dialog.DateSelectedCallback;

final class StartDateSelectListener implements DateSelectedCallback {

    final LogActivity activity;

    StartDateSelectListener(LogActivity logActivity) {
        this.activity = logActivity;
    }

    @Override
    public final void onDateSelected(int i, int i2, int i3) {
        long dateMillis = this.activity.calculator.toMillis(i, i2, i3);
        LogActivity.onStartDateSelected(this.activity, dateMillis);
    }
}
