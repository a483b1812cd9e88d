/*
 * Handles a tap that returns from the timeline to the calendar.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class TimeLineClickListener implements View.OnClickListener {
	final TimeLineActivity activity;

	TimeLineClickListener(TimeLineActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.returnToCalendar();
	}
}
