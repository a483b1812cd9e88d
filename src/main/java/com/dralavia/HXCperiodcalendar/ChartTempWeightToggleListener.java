/*
 * Flips the chart between weight (chartType 0) and temperature (chartType 1). In weight mode a tap
 * logs the event, sets the temperature title and chartType 1, and in temperature mode it does the
 * reverse. Any other chartType leaves the title unchanged, and the chart is redrawn either way.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class ChartTempWeightToggleListener implements View.OnClickListener
{
	final ChartActivity activity;
	
	ChartTempWeightToggleListener(ChartActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		switch (activity.chartType)
		{
			case 0:
				EventTracker.logEvent(activity, "图表页/体温");
				activity.titleView.setText(activity.getString(R.string.chart_temp_title));
				activity.chartType = 1;
				break;
			case 1:
				EventTracker.logEvent(activity, "图表页/体重");
				activity.titleView.setText(activity.getString(R.string.chart_weight_title));
				activity.chartType = 0;
				break;
			default:
				break;
		}
		activity.drawChart();
	}
}
