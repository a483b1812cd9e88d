/*
 * Calendar help click that logs under its own event label, distinct from the plain help
 * listener's, then shows the same legend through CalendarActivity.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class EmptyEntryHelpClickListener
    implements android.view.View.OnClickListener
{

    final CalendarActivity activity;

    EmptyEntryHelpClickListener(CalendarActivity calendaractivity)
    {
        activity = calendaractivity;
    }

    public final void onClick(View view)
    {
        EventTracker.logEvent(activity, "\u65E5\u5386\u9875/\u5E2E\u52A9/\u65E5\u5386\u9879\u7A7A");
        activity.showLegend();
    }
}
