/*
 * Receives the date picked for the end of a period. A date that
 * PeriodDateValidator.isPastPeriodEnd flags is rejected by showing the validator's error. Any
 * other date is stored through calculator.setPeriodEnd, and only a successful store restarts
 * services and redraws LogActivity.
 */
package com.dralavia.HXCperiodcalendar;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;
import com.dralavia.HXCperiodcalendar.dialog.DateSelectedCallback;
import com.dralavia.HXCperiodcalendar.dialog.PeriodDateValidator;

final class EndDateSelectListener implements DateSelectedCallback {

    final LogActivity activity;

    EndDateSelectListener(LogActivity logActivity) {
        this.activity = logActivity;
    }

    @Override
    public final void onDateSelected(int i, int i2, int i3) {
        // The three picker values go to toMillis in the order they arrive.
        long dateMillis = this.activity.calculator.toMillis(i, i2, i3);
        PeriodDateValidator validator = new PeriodDateValidator();
        if (PeriodDateValidator.isPastPeriodEnd(dateMillis)) {
            validator.showEndDateError(this.activity, this.activity.endDateCallback);
        } else if (this.activity.calculator.setPeriodEnd(this.activity, dateMillis)) {
            EventTracker.logEvent(this.activity, "记录页/输入_经期结束/结果:成功");
            ServiceStarter.startServices(this.activity);
            this.activity.updateView();
        } else {
            // A failed store is only logged: no services restart and the view is not redrawn.
            EventTracker.logEvent(this.activity, "记录页/输入_经期结束/结果:失败");
        }
    }
}
