/*
 * Handles the help button shown to new users when the calendar has no entries. It stores that help
 * was clicked, refreshes the help buttons and shows the legend.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.Context;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class CalendarHelpClickListener2 implements View.OnClickListener {
	final CalendarActivity activity;

	CalendarHelpClickListener2(CalendarActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		EventTracker.logEvent(activity, "日历页/帮助/日历项空/新用户");
		// commit writes the flag synchronously, so it is stored before updateHelpButtons runs.
		AppSettings.getPreferences((Context) activity)
				.edit()
				.putBoolean("has_click_help", true)
				.commit();
		activity.updateHelpButtons();
		activity.showLegend();
	}
}
