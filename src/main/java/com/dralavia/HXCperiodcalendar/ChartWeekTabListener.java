/*
 * Switches the chart to viewMode 1. It logs the tap and gives the month button btn_chart_left_on
 * and the week button btn_chart_right before setting the mode and redrawing.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class ChartWeekTabListener implements View.OnClickListener
{
	final ChartActivity activity;
	
	ChartWeekTabListener(ChartActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		EventTracker.logEvent(activity, "图表页/周");
		activity.monthModelButton.setBackgroundResource(R.drawable.btn_chart_left_on);
		activity.weekModelButton.setBackgroundResource(R.drawable.btn_chart_right);
		activity.viewMode = 1;
		activity.drawChart();
	}
}
