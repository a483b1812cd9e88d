/*
 * Handles the choice made in a calendar cell's option menu. It logs the choice and calls the
 * matching activity action for the cell given at construction.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.model.Cell;

final class CalendarCellMenuListener implements DialogInterface.OnClickListener {
	final CalendarActivity activity;
	private final Cell cell;

	CalendarCellMenuListener(CalendarActivity activity, Cell cell) {
		this.activity = activity;
		this.cell = cell;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// which is the index of the chosen item: 0 starts a period, 1 opens note entry and 2 shows
		// the legend; any other index only dismisses.
		switch (which) {
		case 0:
			EventTracker.logEvent(activity, "日历页", "单元格选项", "添加经期开始");
			activity.startPeriod(cell);
			break;
		case 1:
			EventTracker.logEvent(activity, "日历页", "单元格选项", "添加备注");
			activity.openNoteEntry(cell);
			break;
		case 2:
			EventTracker.logEvent(activity, "日历页", "单元格选项", "帮助");
			activity.showLegend();
			break;
		default:
			break;
		}
		// The dialog is dismissed in every case, including an unknown index.
		dialog.dismiss();
	}
}
