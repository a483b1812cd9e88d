package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class HowToSeeBackListener implements View.OnClickListener {
    final HowToSeeActivity activity;

    HowToSeeBackListener(HowToSeeActivity paramHowToSeeActivity) {
        this.activity = paramHowToSeeActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // skipNextLockCheck runs first, while the activity is still open, and then the screen
        // closes.
        this.activity.skipNextLockCheck();
        this.activity.finish();
    }
}
