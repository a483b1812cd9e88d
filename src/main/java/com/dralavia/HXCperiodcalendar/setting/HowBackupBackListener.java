package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class HowBackupBackListener implements View.OnClickListener {
    final HowBackupActivity activity;

    HowBackupBackListener(HowBackupActivity paramHowBackupActivity) {
        this.activity = paramHowBackupActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // skipNextLockCheck runs first, while the activity is still open, and then the screen
        // closes.
        this.activity.skipNextLockCheck();
        this.activity.finish();
    }
}
