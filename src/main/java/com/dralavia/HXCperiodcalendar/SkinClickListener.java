package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class SkinClickListener implements View.OnClickListener {
    final MainActivity activity;

    SkinClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens today's note page (MainActivity.openAddNote) and keeps no state.
     */
    @Override
    public final void onClick(View v) {
        MainActivity.openAddNote(activity);
    }
}
