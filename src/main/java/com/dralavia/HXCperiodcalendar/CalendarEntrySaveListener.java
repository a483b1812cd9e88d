/*
 * Click listener bound to the one CalendarEntryActivity passed to its constructor.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

/**
 * Save button. It logs the click first and then calls saveAndClose.
 */
final class CalendarEntrySaveListener
    implements android.view.View.OnClickListener
{

    final CalendarEntryActivity activity;

    CalendarEntrySaveListener(CalendarEntryActivity calendarentryactivity)
    {
        activity = calendarentryactivity;
    }

    public final void onClick(View view)
    {
        EventTracker.logEvent(activity, "\u6DFB\u52A0\u5907\u6CE8\u9875/\u70B9\u51FB\u53F3\u4E0A\u89D2\u4FDD\u5B58");
        // saveAndClose is static, so the activity is handed to it as an argument.
        CalendarEntryActivity.saveAndClose(activity);
    }
}
