/*
 * Confirm button handler. It delegates entirely to MoodSettingActivity.closePage, the same call
 * the apply handler makes.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class MoodSettingConfirmListener implements View.OnClickListener {
    final MoodSettingActivity activity;

    MoodSettingConfirmListener(MoodSettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.closePage();
    }
}
