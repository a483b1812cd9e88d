/*
 * Handles a tap on a day cell. It moves the selection highlight from the cell stored in the
 * activity's lastId to the tapped view, then shows that day's note info.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.model.Cell;
import com.dralavia.HXCperiodcalendar.view.CalendarCell;

final class CalendarCellClickListener implements View.OnClickListener {
	final CalendarActivity activity;

	CalendarCellClickListener(CalendarActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// lastId holds the view id of the cell selected before this tap.
		CalendarCell lastCell = (CalendarCell) activity.findViewById(activity.lastId);
		lastCell.setCellSelected(false);
		CalendarCell currentCell = (CalendarCell) v;
		currentCell.setCellSelected(true);
		// A tap on the cell that is already selected sets dialogPending before showNoteInfo runs.
		if (activity.lastId == v.getId()) {
			EventTracker.logEvent(activity, "日历页/点击单元格/单击");
			activity.dialogPending = true;
		}
		activity.showNoteInfo((Cell) v.getTag());
		// lastId is updated last so the check above compares against the previous selection.
		activity.lastId = v.getId();
	}
}
