package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class PregnancyTextClickListener2 implements View.OnClickListener {
    final MainActivity activity;

    PregnancyTextClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Passes the tracking label for this click into openPregnancy.
        MainActivity.openPregnancy(activity, "\u9996\u9875/\u6000\u5b55\u6587\u5b57");
    }
}
