package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class Option1ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Option1ClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the click to MainActivity.onStartEndClicked with index 1 and keeps no state.
     */
    @Override
    public final void onClick(View v) {
        MainActivity.onStartEndClicked(activity, 1);
    }
}
