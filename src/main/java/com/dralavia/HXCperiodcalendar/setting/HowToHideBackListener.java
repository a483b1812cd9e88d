package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class HowToHideBackListener implements View.OnClickListener {
    final HowToHideActivity activity;

    HowToHideBackListener(HowToHideActivity paramHowToHideActivity) {
        this.activity = paramHowToHideActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // skipNextLockCheck runs first, while the activity is still open, and then the screen
        // closes.
        this.activity.skipNextLockCheck();
        this.activity.finish();
    }
}
