package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class HelpListBackListener implements View.OnClickListener {
    final HelpListActivity activity;

    HelpListBackListener(HelpListActivity paramHelpListActivity) {
        this.activity = paramHelpListActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // skipNextLockCheck runs first, while the activity is still open, and then the screen
        // closes.
        this.activity.skipNextLockCheck();
        this.activity.finish();
    }
}
