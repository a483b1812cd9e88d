package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class CalendarEntryCloseListener
    implements android.view.View.OnClickListener
{

    final CalendarEntryActivity activity;

    CalendarEntryCloseListener(CalendarEntryActivity calendarentryactivity)
    {
        activity = calendarentryactivity;
    }

    /**
     * skipNextLockCheck runs before leaving. finish keeps the entry screen off the back stack once
     * the main screen opens.
     */
    public final void onClick(View view)
    {
        activity.skipNextLockCheck();
        activity.goToMainActivity();
        activity.finish();
    }
}
