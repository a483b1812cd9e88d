package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class HowSwitchBackListener implements View.OnClickListener {
    final HowSwitchActivity activity;

    HowSwitchBackListener(HowSwitchActivity paramHowSwitchActivity) {
        this.activity = paramHowSwitchActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // skipNextLockCheck runs first, while the activity is still open, and then the screen
        // closes.
        this.activity.skipNextLockCheck();
        this.activity.finish();
    }
}
