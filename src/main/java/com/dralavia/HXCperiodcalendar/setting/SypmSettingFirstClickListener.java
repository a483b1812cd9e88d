/*
 * Click handler that delegates to exitPage on the owning SypmSettingActivity and keeps no state of
 * its own.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class SypmSettingFirstClickListener implements View.OnClickListener {

    final SypmSettingActivity activity;

    SypmSettingFirstClickListener(SypmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.exitPage();
    }
}
