package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class HowToUseGDBackListener implements View.OnClickListener {
    final HowToUseGDActivity activity;

    HowToUseGDBackListener(HowToUseGDActivity paramHowToUseGDActivity) {
        this.activity = paramHowToUseGDActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // skipNextLockCheck runs first, while the activity is still open, and then the screen
        // closes.
        this.activity.skipNextLockCheck();
        this.activity.finish();
    }
}
