package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class SkinClickListener implements View.OnClickListener {
    final MainActivity activity;

    SkinClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the click to MainActivity.onSkin() and keeps no state.
     */
    @Override
    public final void onClick(View v) {
        activity.onSkin();
    }
}
