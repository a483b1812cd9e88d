/*
 * Opens a date picker preset to the date in the activity's currentTime and reports the picked date
 * through the activity's dialogCallback.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.dialog.PeriodDatePickerDialog;

import java.util.Calendar;

/**
 * 弹出日期选择对话框的点击响应处理类
 */
final class DatePickerClickListener implements View.OnClickListener {
    final CalendarActivity activity;

    DatePickerClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Calendar calender = Calendar.getInstance();
        calender.setTimeInMillis(activity.currentTime);
        // The month is passed zero-based, as Calendar returns it, so March goes in as 2.
        PeriodDatePickerDialog dialog = new PeriodDatePickerDialog(activity,
                activity.dialogCallback, calender.get(Calendar.YEAR), calender
                .get(Calendar.MONTH), calender
                .get(Calendar.DAY_OF_MONTH), 0L, 0L);
        dialog.setTexts("", activity.getString(R.string.date_time_set), activity.getString(R.string.cancel));
        dialog.show();

    }
}
