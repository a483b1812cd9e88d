package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.model.Cell;
import com.dralavia.HXCperiodcalendar.view.CalendarCell;

final class CalendarCellLongClickListener implements View.OnLongClickListener {
	final CalendarActivity activity;

	CalendarCellLongClickListener(CalendarActivity activity) {
		this.activity = activity;
	}


	/**
	 * A long press selects the cell and opens its menu at once. A plain tap needs the cell already
	 * selected.
	 */
	public final boolean onLongClick(View v) {
		EventTracker.logEvent(activity, "日历页/点击单元格/长按");
		CalendarCell lastCell = (CalendarCell) activity.findViewById(activity.lastId);
		lastCell.setCellSelected(false);
		CalendarCell currentCell = (CalendarCell) v;
		currentCell.setCellSelected(true);
		activity.lastId = v.getId();
		activity.dialogPending = true;
		activity.showNoteInfo((Cell) v.getTag());
		// The long press is consumed, so the click handler does not open the menu a second time on
		// release.
		return true;
	}
}
