/*
 * Handles a tap on the blank area of the calendar's note panel. It logs a tracking event with its
 * own label, then opens note entry for the cell fixed at construction.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.model.Cell;

final class CalendarBlankAreaClickListener implements View.OnClickListener {
	final CalendarActivity activity;
	private final Cell cell;

	CalendarBlankAreaClickListener(CalendarActivity activity, Cell cell) {
		this.activity = activity;
		this.cell = cell;
	}

	public final void onClick(View v) {
		EventTracker.logEvent(activity, "日历页/添加备注/点击空白区域");
		activity.openNoteEntry(cell);
	}
}
