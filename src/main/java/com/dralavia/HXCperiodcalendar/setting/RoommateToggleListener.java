/*
 * Click handler that logs the tap, flips intercourse display with intercourseCheck, and shows or
 * hides the condom row to match.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class RoommateToggleListener implements View.OnClickListener {
    final ShowHideOptionActivity activity;

    RoommateToggleListener(ShowHideOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(activity, "外观设置/显示隐藏/点击同房");
        if (!AppSettings.showIntimate(activity)) {
            AppSettings.setToggleState(activity, activity.intercourseCheck, true);
            AppSettings.setShowRoommate(activity, true);
            // The condom layout and its divider line follow this setting, so the condom option is
            // visible only while intercourse is shown.
            activity.condomLayout.setVisibility(View.VISIBLE);
            activity.condomLine.setVisibility(View.VISIBLE);
            return;
        }
        AppSettings.setToggleState(activity, activity.intercourseCheck, false);
        AppSettings.setShowRoommate(activity, false);
        // GONE rather than INVISIBLE, so the hidden row takes up no space.
        activity.condomLayout.setVisibility(View.GONE);
        activity.condomLine.setVisibility(View.GONE);
    }
}
