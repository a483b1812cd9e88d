/*
 * Calls MainActivity.openPregnancy on click with an event label; PregnancyIconClickListener makes
 * the identical call.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class PregnancyTextClickListener implements View.OnClickListener {

    final MainActivity activity;

    PregnancyTextClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.openPregnancy(this.activity, "首页/怀孕文字");
    }
}
