/*
 * Moves the chart's selectedTime forward by one range, then redraws. In viewMode 0 it jumps to
 * January 1 of the next year; in viewMode 1 it adds seven days; other modes only redraw.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import java.util.Date;

final class ChartNextRangeListener implements View.OnClickListener
{
	final ChartActivity activity;
	
	ChartNextRangeListener(ChartActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		switch (activity.viewMode)
		{
			case 0:
			{
				Date date = new Date();
				date.setTime(activity.selectedTime);
				// The Date setters leave the hour and minute of selectedTime as they were.
				date.setYear(date.getYear() + 1);
				date.setMonth(0);
				date.setDate(1);
				activity.selectedTime = date.getTime();
				break;
			}
			case 1:
				activity.selectedTime = activity.chartDataUtil.addDays(activity.selectedTime, 7);
				break;
			default:
				break;
		}
		activity.drawChart();
	}
}
