package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class ChartCloseListener implements View.OnClickListener
{
	final ChartActivity activity;
	
	ChartCloseListener(ChartActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		// skipNextLockCheck is called before finish, so it always runs before the chart closes.
		activity.skipNextLockCheck();
		activity.finish();
	}
}
