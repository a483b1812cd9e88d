package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class LocalizationCloseListener implements View.OnClickListener {
    final LocalizationActivity activity;

    LocalizationCloseListener(LocalizationActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // Runs skipNextLockCheck before finish, like the other close handlers.
        activity.skipNextLockCheck();
        activity.finish();
    }
}
