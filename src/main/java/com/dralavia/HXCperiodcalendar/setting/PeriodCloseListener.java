package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class PeriodCloseListener implements View.OnClickListener {
    final PeriodActivity activity;

    PeriodCloseListener(PeriodActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // Runs skipNextLockCheck before finish, like the other close handlers.
        activity.skipNextLockCheck();
        activity.finish();
    }
}
