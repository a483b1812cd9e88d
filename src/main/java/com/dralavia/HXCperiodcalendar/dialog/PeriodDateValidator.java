/*
 * Checks a chosen date against the end of the first stored period. It shows a warning whose only
 * button reopens the end-date picker through PeriodReenterListener.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

public final class PeriodDateValidator {

    public static boolean isPastPeriodEnd(long selectedTime) {
        long periodEndTime = 0;
        // The end is periods.get(0)'s start plus length-1 days, so a 5-day period starting on the
        // 1st ends on the 5th and any later time returns true. With no periods, or a null first
        // entry, periodEndTime stays 0 and the result is false.
        if (AppSettings.periods.size() > 0) {
            PeriodCompat period = AppSettings.periods.get(0);
            if (period != null) {
                periodEndTime = AppSettings.dateUtil.addDays(period.getMenses_start(), period.getPeriod_length() - 1);
            }
        }
        return periodEndTime != 0 && selectedTime > periodEndTime;
    }

    /**
     * Show an error dialog when the selected date is past the current
     * period's end date, offering to re-enter the end date.
     */
    public final void showEndDateError(Context context, DateSelectedCallback end_date_callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.period_input_end_date_too_long);
        builder.setPositiveButton(R.string.re_enter, new PeriodReenterListener(this, end_date_callback, context));
        builder.create();
        builder.show();
    }
}
