/*
 * Moves the chart's selectedTime back by one range, then redraws. In viewMode 0, any day in year Y
 * becomes December 1 of year Y minus one. In viewMode 1 it goes back seven days, and other modes
 * only redraw.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import java.util.Date;

final class ChartPrevRangeListener implements View.OnClickListener
{
	final ChartActivity activity;
	
	ChartPrevRangeListener(ChartActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		switch (activity.viewMode)
		{
			case 0: // 上一年
			{
				Date date = new Date();
				date.setTime(activity.selectedTime);
				date.setYear(date.getYear() - 1);
				date.setMonth(11);
				date.setDate(1);
				activity.selectedTime = date.getTime();
				break;
			}
			case 1: // 上一周
				activity.selectedTime = activity.chartDataUtil.addDays(activity.selectedTime, -7);
				break;
			default:
				break;
		}
		activity.drawChart();
	}
}
