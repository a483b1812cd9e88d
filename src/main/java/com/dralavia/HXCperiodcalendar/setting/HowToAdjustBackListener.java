package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class HowToAdjustBackListener implements View.OnClickListener {
    final HowToAdjustActivity activity;

    HowToAdjustBackListener(HowToAdjustActivity paramHowToAdjustActivity) {
        this.activity = paramHowToAdjustActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // skipNextLockCheck runs first, while the activity is still open, and then the screen
        // closes for good.
        this.activity.skipNextLockCheck();
        this.activity.finish();
    }
}
