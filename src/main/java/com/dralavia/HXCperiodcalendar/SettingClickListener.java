/*
 * Click listener that forwards each tap to MainActivity's static settings-opening method, passing
 * along the activity it was built with.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class SettingClickListener implements View.OnClickListener {
    final MainActivity activity;

    SettingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the settings (MainActivity.openSetting) and keeps no state.
     */
    @Override
    public final void onClick(View v) {
        MainActivity.openSetting(activity);
    }
}
