/*
 * Sets showingPrediction to false before updatePointImages and reloadList so both see the new
 * value. While it is false, taps and long presses on list rows open no dialog.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class LogPredictionFilterListener implements View.OnClickListener
{
	final LogActivity activity;

	LogPredictionFilterListener(LogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		EventTracker.logEvent(activity, "记录页/列表预测");
		activity.showingPrediction = false;
		activity.updatePointImages();
		activity.reloadList();
	}
}
