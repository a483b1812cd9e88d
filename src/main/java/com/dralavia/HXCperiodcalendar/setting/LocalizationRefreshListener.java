package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class LocalizationRefreshListener implements View.OnClickListener {
    final LocalizationActivity activity;

    LocalizationRefreshListener(LocalizationActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // Delegates to the static sendHelpEmail with the activity given at construction.
        LocalizationActivity.sendHelpEmail(activity);
    }
}
