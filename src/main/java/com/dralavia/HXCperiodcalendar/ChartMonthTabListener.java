/*
 * Switches the chart to viewMode 0. It logs the tap and gives the month button btn_chart_left and
 * the week button btn_chart_right_on before setting the mode and redrawing.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class ChartMonthTabListener implements View.OnClickListener
{
	final ChartActivity activity;
	
	ChartMonthTabListener(ChartActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		EventTracker.logEvent(activity, "图表页/月");
		activity.monthModelButton.setBackgroundResource(R.drawable.btn_chart_left);
		activity.weekModelButton.setBackgroundResource(R.drawable.btn_chart_right_on);
		activity.viewMode = 0;
		activity.drawChart();
	}
}
