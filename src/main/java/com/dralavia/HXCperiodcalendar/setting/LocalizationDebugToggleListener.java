/*
 * Hidden tap counter on the localization screen that flips the app's debug mode. Each click raises
 * the activity's index, and on reaching 10 the index goes back to 0, the AppSettings debug flag is
 * inverted, and a short toast reports the new state.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;
import android.widget.Toast;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class LocalizationDebugToggleListener implements View.OnClickListener {
    final LocalizationActivity activity;

    LocalizationDebugToggleListener(LocalizationActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.index++;

        // every tenth tap toggles debug mode
        if (activity.index == 10) {
            activity.index = 0;

            if (AppSettings.isDebugMode(activity)) {
                AppSettings.setDebugMode(activity, false);
                Toast.makeText(activity, "debugMode off", Toast.LENGTH_SHORT).show();
            } else {
                AppSettings.setDebugMode(activity, true);
                Toast.makeText(activity, "debugMode on", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
