/*
 * Click listener that forwards each tap to MainActivity's static chart-opening method, passing
 * along the activity it was constructed with.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class LookupClickListener implements View.OnClickListener {
    final MainActivity activity;

    LookupClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the chart (MainActivity.openChart) and keeps no state.
     */
    @Override
    public final void onClick(View v) {
        MainActivity.openChart(activity);
    }
}
