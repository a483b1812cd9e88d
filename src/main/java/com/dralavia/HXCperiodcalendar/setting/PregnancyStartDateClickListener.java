/*
 * Opens the pregnancy start-day picker, and the result goes to activity.dataListener. The opening
 * day and the upper bound both come from the first entry in AppSettings.periods, and the lower
 * bound is passed as 0L.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.dialog.PeriodDatePickerDialog;

import java.util.Calendar;

final class PregnancyStartDateClickListener implements android.view.View.OnClickListener {
    final PregnancyActivity activity;

    PregnancyStartDateClickListener(PregnancyActivity pregnancyactivity) {
        super();
        activity = pregnancyactivity;
    }

    // 设置起始日
    @Override
    public void onClick(View view) {
        // The picker opens at menses start plus offsetDays. This needs at least one period in
        // periods, or get(0) throws.
        Calendar calendar = Calendar.getInstance();
        // The offset added is menses_length: a start on the 1st with menses_length 5 opens on the
        // 6th.
        calendar.setTimeInMillis(AppSettings.dateUtil.addDays(AppSettings.periods.get(0).getMenses_start(), AppSettings.periods.get(0).getMenses_length()));
        // The bound adds period_length without subtracting 1, so with a start on the 1st and
        // length 30 it falls on the 31st, one day past the end day the due-date picker uses.
        long maxDate = AppSettings.dateUtil.addDays(AppSettings.periods.get(0).getMenses_start(), AppSettings.periods.get(0).getPeriod_length());
        PeriodDatePickerDialog datePickerDialog = new PeriodDatePickerDialog(activity, activity.dataListener, calendar.get(1), calendar.get(2), calendar.get(5), 0L, maxDate);
        datePickerDialog.setTexts(activity.getString(R.string.start_date), activity.getString(R.string.date_time_set), activity.getString(R.string.cancel));
        datePickerDialog.setCheckType(6);
        datePickerDialog.show();
    }
}
