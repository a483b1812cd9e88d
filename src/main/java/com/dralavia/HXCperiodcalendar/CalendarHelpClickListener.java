/*
 * On a calendar help click, logs a help event and then asks CalendarActivity to show its legend.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class CalendarHelpClickListener
    implements android.view.View.OnClickListener
{

    final CalendarActivity activity;

    CalendarHelpClickListener(CalendarActivity calendaractivity)
    {
        activity = calendaractivity;
    }

    public final void onClick(View view)
    {
        EventTracker.logEvent(activity, "\u65E5\u5386\u9875/\u5E2E\u52A9");
        activity.showLegend();
    }
}
