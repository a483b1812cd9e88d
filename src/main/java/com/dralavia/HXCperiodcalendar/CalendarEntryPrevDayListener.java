/*
 * Moves the entry screen back one day on each tap. It logs the tap, subtracts one day from
 * currentDate through dataManager, loads the cell for the new date and then redraws with that
 * cell.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class CalendarEntryPrevDayListener implements View.OnClickListener
{
	final CalendarEntryActivity activity;
	
	CalendarEntryPrevDayListener(CalendarEntryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		EventTracker.logEvent(activity, "添加备注页/点击前一天");
		activity.currentDate = activity.dataManager.addDays(activity.currentDate, -1);
		activity.cell = activity.dataManager.getCell(activity, activity.currentDate);
		activity.refreshView();
	}
}
