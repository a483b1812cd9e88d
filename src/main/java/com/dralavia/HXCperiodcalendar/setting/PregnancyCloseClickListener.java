package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class PregnancyCloseClickListener implements android.view.View.OnClickListener {
    final PregnancyActivity activity;

    PregnancyCloseClickListener(PregnancyActivity pregnancyactivity) {
        super();
        activity = pregnancyactivity;
    }

    @Override
    public void onClick(View view) {
        // skipNextLockCheck runs before finish, so leave handling happens while the activity is
        // alive.
        activity.skipNextLockCheck();
        activity.finish();
    }
}
