package com.dralavia.HXCperiodcalendar;

import com.dralavia.HXCperiodcalendar.dialog.DateSelectedCallback;

final class CalendarDateSelectCallback implements DateSelectedCallback {
	final CalendarActivity activity;

	CalendarDateSelectCallback(CalendarActivity activity) {
		this.activity = activity;
	}

	/**
	 * Jumps to the picked date. lastId is set to the picked day before the month is redrawn.
	 */
	public final void onDateSelected(int year, int month, int day) {
		activity.currentTime = activity.periodHelper.toMillis(year, month, day);
		activity.lastId = day;
		activity.showMonth(activity.currentTime);
	}
}
