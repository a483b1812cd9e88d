/*
 * Calendar help click that logs an event, stores has_click_help as true, refreshes the activity's
 * help buttons and then shows the legend.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class NewUserHelpClickListener
    implements android.view.View.OnClickListener
{

    final CalendarActivity activity;

    NewUserHelpClickListener(CalendarActivity calendaractivity)
    {
        activity = calendaractivity;
    }

    public final void onClick(View view)
    {
        EventTracker.logEvent(activity, "\u65E5\u5386\u9875/\u5E2E\u52A9/\u65B0\u7528\u6237");
        // commit writes the flag synchronously, before the help buttons are refreshed.
        AppSettings.getPreferences(activity).edit().putBoolean("has_click_help", true).commit();
        activity.updateHelpButtons();
        activity.showLegend();
    }
}
