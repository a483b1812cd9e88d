/*
 * Calls MainActivity.openPregnancy on click, passing the same event label that
 * PregnancyTextClickListener passes.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class PregnancyIconClickListener implements View.OnClickListener {

    final MainActivity activity;

    PregnancyIconClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.openPregnancy(this.activity, "首页/怀孕文字");
    }
}
