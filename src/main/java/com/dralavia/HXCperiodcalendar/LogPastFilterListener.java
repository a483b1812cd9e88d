/*
 * Sets showingPrediction to true, which both item listeners require before opening edit dialogs.
 * It logs the tap, then updates the indicator images and reloads the list so both read the new
 * value.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class LogPastFilterListener implements View.OnClickListener
{
	final LogActivity activity;
	
	LogPastFilterListener(LogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		EventTracker.logEvent(activity, "记录页/列表过去");
		activity.showingPrediction = true;
		activity.updatePointImages();
		activity.reloadList();
	}
}
