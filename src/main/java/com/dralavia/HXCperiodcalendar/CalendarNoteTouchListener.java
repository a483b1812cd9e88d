/*
 * Opens note entry when a note view gets a short touch, measured from press to release. The press
 * time is kept in the activity's lastClickTime.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.MotionEvent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.model.Cell;

final class CalendarNoteTouchListener implements View.OnTouchListener {
	final CalendarActivity activity;
	private final Cell cell;

	CalendarNoteTouchListener(CalendarActivity activity, Cell cell) {
		this.activity = activity;
		this.cell = cell;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Action 0 is ACTION_DOWN and action 1 is ACTION_UP.
		case 0:
			activity.lastClickTime = System.currentTimeMillis();
			break;
		case 1:
			// Only a press shorter than 300 ms counts. A release 250 ms after the press opens the
			// note; a release after 400 ms does nothing.
			if (System.currentTimeMillis() - activity.lastClickTime < 300L) {
				EventTracker.logEvent(activity, "日历页/触摸备注");
				activity.openNoteEntry(cell);
			}

			break;
		default:
			break;
		}
		// Returning false lets the view's other handlers still receive the touch.
		return false;
	}
}
