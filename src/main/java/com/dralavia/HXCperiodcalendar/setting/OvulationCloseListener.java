package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class OvulationCloseListener implements View.OnClickListener {
    final OvulationActivity activity;

    OvulationCloseListener(OvulationActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // Runs skipNextLockCheck before finish, like the other close handlers.
        activity.skipNextLockCheck();
        activity.finish();
    }
}
