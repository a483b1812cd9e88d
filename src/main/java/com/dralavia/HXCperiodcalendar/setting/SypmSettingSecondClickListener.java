/*
 * Click handler that delegates to exitPage on the owning SypmSettingActivity and keeps no state of
 * its own.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class SypmSettingSecondClickListener implements View.OnClickListener {

    final SypmSettingActivity activity;

    SypmSettingSecondClickListener(SypmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.exitPage();
    }
}
