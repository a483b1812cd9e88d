/*
 * Click handler that logs the tap, flips period prediction display together with
 * futurePeriodCheck, and starts services afterwards.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;

final class PredictionToggleListener implements View.OnClickListener {
    final ShowHideOptionActivity activity;

    PredictionToggleListener(ShowHideOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(activity, "外观设置/显示隐藏/点击经期预测");
        if (!AppSettings.isPredictionShown(activity)) {
            AppSettings.setToggleState(activity, activity.futurePeriodCheck, true);
            AppSettings.setShowPrediction(activity, true);
        } else {
            AppSettings.setToggleState(activity, activity.futurePeriodCheck, false);
            AppSettings.setShowPrediction(activity, false);
            // The masks clear bits 1, 2, 4 and 64 when prediction is hidden. Flags 71 (64+4+2+1)
            // become 0, while a bit such as 8 survives.
            int settings = (((AppSettings.getReminderFlags(activity) & -2) & -3) & -5) & -65;
            AppSettings.setReminderFlags(activity, settings);
        }
        // Runs on both branches, after the flags are saved.
        ServiceStarter.startServices(activity);
    }
}
