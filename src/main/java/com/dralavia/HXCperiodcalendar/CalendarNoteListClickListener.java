/*
 * Handles a tap on the note list at the right of the calendar page. It logs a tracking event, then
 * opens note entry for the cell fixed at construction.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.model.Cell;

final class CalendarNoteListClickListener implements View.OnClickListener {
	final CalendarActivity activity;
	private final Cell cell;


	CalendarNoteListClickListener(CalendarActivity activity, Cell cell) {
		this.activity = activity;
		this.cell = cell;
	}

	public final void onClick(View v) {
		EventTracker.logEvent(activity, "日历页/添加备注/点击右侧列表");
		activity.openNoteEntry(cell);
	}
}
