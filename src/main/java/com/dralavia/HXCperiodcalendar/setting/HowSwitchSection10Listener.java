package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class HowSwitchSection10Listener implements View.OnClickListener {
    final HowSwitchActivity activity;

    HowSwitchSection10Listener(HowSwitchActivity paramHowSwitchActivity) {
        this.activity = paramHowSwitchActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // Clearing contentLayout first keeps a single section on screen. The scroll then returns
        // to the top of the new section.
        this.activity.contentLayout.removeAllViews();
        this.activity.contentLayout
                .addView(HowSwitchActivity.access$800(this.activity));
        this.activity.scrollView.scrollTo(0, 0);
    }
}
