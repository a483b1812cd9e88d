/*
 * Click handler that hands the click to the mood setting activity's closePage and keeps no state
 * of its own.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class MoodSettingApplyListener implements View.OnClickListener {
    final MoodSettingActivity activity;

    MoodSettingApplyListener(MoodSettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.closePage();
    }
}
