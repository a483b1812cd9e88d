/*
 * Forwards any click on the view it is attached to straight to the calendar activity's
 * exitActivity method.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class CalendarButtonClickListener implements View.OnClickListener {
    final CalendarActivity activity;

    CalendarButtonClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.exitActivity();
    }
}
