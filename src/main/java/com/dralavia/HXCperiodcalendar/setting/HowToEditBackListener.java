package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class HowToEditBackListener implements View.OnClickListener {
    final HowToEditActivity activity;

    HowToEditBackListener(HowToEditActivity paramHowToEditActivity) {
        this.activity = paramHowToEditActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // skipNextLockCheck runs first, while the activity is still open, and then the screen
        // closes.
        this.activity.skipNextLockCheck();
        this.activity.finish();
    }
}
