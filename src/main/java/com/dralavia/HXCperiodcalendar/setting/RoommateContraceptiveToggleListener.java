/*
 * Click handler that logs the tap and flips condom display, updating condomCheck and storing the
 * mode as an integer.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class RoommateContraceptiveToggleListener implements View.OnClickListener {
    final ShowHideOptionActivity activity;

    RoommateContraceptiveToggleListener(ShowHideOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(activity, "外观设置/显示隐藏/点击同房避孕套");
        // Showing stores 1 and hiding stores 2, not 0 and 1. The early return keeps the two
        // branches exclusive.
        if (!AppSettings.isCondomShown(activity)) {
            AppSettings.setToggleState(activity, activity.condomCheck, true);
            AppSettings.setRoommateContraceptive(activity, 1);
            return;
        }
        AppSettings.setToggleState(activity, activity.condomCheck, false);
        AppSettings.setRoommateContraceptive(activity, 2);
    }
}
