package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class PeriodClickListener implements View.OnClickListener {
    final MainActivity activity;

    PeriodClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the period log (MainActivity.openLog) and keeps no state.
     */
    @Override
    public final void onClick(View v) {
        MainActivity.openLog(activity);
    }
}
