/*
 * Click listener that forwards every tap on its view to MainActivity's static calendar-opening
 * method, passing along the activity it was built with.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class CalendarClickListener implements View.OnClickListener {
    final MainActivity activity;

    CalendarClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the calendar (MainActivity.openCalendar) and keeps no state.
     */
    @Override
    public final void onClick(View v) {
        MainActivity.openCalendar(activity);
    }
}
