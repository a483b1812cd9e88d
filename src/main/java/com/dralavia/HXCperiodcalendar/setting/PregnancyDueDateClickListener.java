/*
 * Opens the due-date picker for the first entry in AppSettings.periods, and the result goes to
 * activity.resultListener. The picker starts on the current end day, and whether menses_length is
 * set decides the earliest allowed day and the picker mode.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.dialog.PeriodDatePickerDialog;

import java.util.Calendar;

final class PregnancyDueDateClickListener implements android.view.View.OnClickListener {
    final PregnancyActivity activity;

    PregnancyDueDateClickListener(PregnancyActivity pregnancyactivity) {
        super();
        activity = pregnancyactivity;
    }

    // 设置预产期
    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // The start day is menses start plus period_length minus 1, so a period_length of 280
        // opens day 279 after start. An empty periods list makes get(0) throw.
        calendar.setTimeInMillis(AppSettings.dateUtil.addDays(AppSettings.periods.get(0).getMenses_start(), AppSettings.periods.get(0).getPeriod_length() - 1));
        long minDate = AppSettings.periods.get(0).getMenses_start();
        int minCheckType = 4;
        // When a bleeding length is recorded, the earliest day moves past it and mode 3 replaces
        // mode 4.
        if (AppSettings.periods.get(0).getMenses_length() > 0) {
            minDate = AppSettings.dateUtil.addDays(minDate, AppSettings.periods.get(0).getMenses_length());
            minCheckType = 3;
        }
        // The latest allowed due date is 300 days after menses start.
        long maxDate = AppSettings.dateUtil.addDays(AppSettings.periods.get(0).getMenses_start(), 300);
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, and MONTH counts from 0.
        PeriodDatePickerDialog datePickerDialog = new PeriodDatePickerDialog(activity, activity.resultListener, calendar.get(1), calendar.get(2), calendar.get(5), minDate, maxDate);
        datePickerDialog.setTexts(activity.getString(R.string.due_date), activity.getString(R.string.date_time_set), activity.getString(R.string.cancel));
        datePickerDialog.setMode(minCheckType);
        datePickerDialog.setCheckType(8);
        datePickerDialog.show();
    }
}
