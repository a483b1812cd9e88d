package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class HowRestoreBackListener implements View.OnClickListener {
    final HowRestoreActivity activity;

    HowRestoreBackListener(HowRestoreActivity paramHowRestoreActivity) {
        this.activity = paramHowRestoreActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // skipNextLockCheck runs first, while the activity is still open, and then the screen
        // closes.
        this.activity.skipNextLockCheck();
        this.activity.finish();
    }
}
