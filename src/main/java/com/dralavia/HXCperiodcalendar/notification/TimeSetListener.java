/*
 * Writes the time chosen in the picker into the activity's timeText, formatted by
 * DateUtil.formatTime from the hour and minute.
 */
package com.dralavia.HXCperiodcalendar.notification;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dralavia.HXCperiodcalendar.data.DateUtil;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final SetTimeClickListener listener;

	TimeSetListener(SetTimeClickListener settimeclicklistener) {
		listener = settimeclicklistener;
	}

	public final void onTimeSet(TimePicker timepicker, int i, int j) {
		TextView textview = listener.activity.timeText;
		DateUtil dateutil = listener.activity.dateUtil;
		// i is the hour and j the minute, as TimePickerDialog reports them.
		textview.setText(DateUtil.formatTime(i, j));
	}
}
