package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.view.View;

final class LocalizationHelpListener implements View.OnClickListener {
    final LocalizationActivity activity;

    LocalizationHelpListener(LocalizationActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // skipNextLockCheck runs but this screen is not finished, so it stays under
        // HelpCorrectActivity.
        activity.skipNextLockCheck();
        Intent intent = new Intent(activity, HelpCorrectActivity.class);
        activity.startActivity(intent);
    }
}
