/*
 * Handles a tap on the calendar page's add-note control. It logs a tracking event, then opens note
 * entry for the cell that was fixed when the listener was built.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.model.Cell;

final class CalendarAddNoteClickListener implements View.OnClickListener {
	final CalendarActivity activity;
	private final Cell cell;

	CalendarAddNoteClickListener(CalendarActivity activity, Cell cell) {
		this.activity = activity;
		this.cell = cell;
	}

	public final void onClick(View v) {
		EventTracker.logEvent(activity, "日历页/添加备注/点击添加备注");
		// Each tap opens the same cell, so a new listener is needed when the shown cell changes.
		activity.openNoteEntry(cell);
	}
}
