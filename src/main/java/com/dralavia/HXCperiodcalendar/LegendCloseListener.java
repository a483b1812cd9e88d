package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class LegendCloseListener implements View.OnClickListener
{
	final LegendActivity activity;
	
	LegendCloseListener(LegendActivity activity)
	{
		this.activity = activity;	
	}
	
	@Override
	public final void onClick(View v)
	{
		// skipNextLockCheck is always called before the legend activity finishes.
		activity.skipNextLockCheck();
		activity.finish();	
	}
}
