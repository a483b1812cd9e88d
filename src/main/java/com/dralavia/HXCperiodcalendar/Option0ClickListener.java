package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class Option0ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Option0ClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the click to MainActivity.onStartEndClicked with index 0 and keeps no state.
     */
    @Override
    public final void onClick(View v) {
        MainActivity.onStartEndClicked(activity, 0);
    }
}
