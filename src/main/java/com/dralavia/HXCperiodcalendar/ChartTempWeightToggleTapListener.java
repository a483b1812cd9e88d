/*
 * Toggles the chart type on each tap. Type 0 becomes 1 with the temperature title, and type 1
 * becomes 0 with the weight title, each with its own logged event. Other values keep their title,
 * and drawChart always runs afterwards to show the current type.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class ChartTempWeightToggleTapListener implements View.OnClickListener
{
	final ChartActivity activity;
	
	ChartTempWeightToggleTapListener(ChartActivity activity)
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
