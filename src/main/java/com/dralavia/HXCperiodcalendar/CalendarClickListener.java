package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class CalendarClickListener implements View.OnClickListener {
    final MainActivity activity;

    CalendarClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the click to MainActivity.onCalendar() and keeps no state.
     */
    @Override
    public final void onClick(View v) {
        activity.onCalendar();
    }
}
