/*
 * Click handler that logs the tap and flips whether ovulation and fertile days are shown, along
 * with ovulationCheck. It then starts services through ServiceStarter.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;

final class OvulationPregnancyToggleListener implements View.OnClickListener {
    final ShowHideOptionActivity activity;

    OvulationPregnancyToggleListener(ShowHideOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(activity, "外观设置/显示隐藏/点击排卵日和受孕期");
        if (!AppSettings.isFertileShown(activity)) {
            AppSettings.setToggleState(activity, activity.ovulationCheck, true);
            AppSettings.setShowOvulationPregnancy(activity, true);
        } else {
            AppSettings.setToggleState(activity, activity.ovulationCheck, false);
            AppSettings.setShowOvulationPregnancy(activity, false);
            // -3 and -5 are ~2 and ~4, so hiding clears reminder bits 2 and 4 and keeps the rest.
            // For example, flags 7 become 1.
            int settings = (AppSettings.getReminderFlags(activity) & -3) & -5;
            AppSettings.setReminderFlags(activity, settings);
        }
        // Runs on both branches, after the new settings are stored.
        ServiceStarter.startServices(activity);
    }
}
