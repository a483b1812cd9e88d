/*
 * Steps the entry screen ahead by one day. It logs the tap, adds one day to currentDate through
 * dataManager, fetches that date's cell and calls refreshView only after both are updated.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class CalendarEntryNextDayTapListener implements View.OnClickListener
{
	final CalendarEntryActivity activity;
	
	CalendarEntryNextDayTapListener(CalendarEntryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		EventTracker.logEvent(activity, "添加备注页/点击下一天");
		activity.currentDate = activity.dataManager.addDays(activity.currentDate, 1);
		activity.cell = activity.dataManager.getCell(activity, activity.currentDate);
		activity.refreshView();
	}
}
