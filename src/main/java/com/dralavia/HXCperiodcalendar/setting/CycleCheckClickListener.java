/*
 * Handles the ignore-short-cycle checkbox. A checked box goes to showIgnoreNoticeDialog with type
 * 1, the value CycleToggleClickListener uses for the short-cycle option. An unchecked box is
 * checked and saved at once.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

/** CycleActivity 第一个复选框点击：已选中时交给 showIgnoreNoticeDialog(1)，否则选中并更新设置与首个经期长度。 */
final class CycleCheckClickListener implements View.OnClickListener {
    final CycleActivity activity;

    CycleCheckClickListener(CycleActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Turning the option off goes through showIgnoreNoticeDialog with type 1; turning it on
        // happens directly below.
        if (activity.ignoreShortCheckbox.isChecked()) {
            CycleActivity.showIgnoreNoticeDialog(activity, 1);
        } else {
            activity.ignoreShortCheckbox.setChecked(true);
            AppSettings.setIgnoreShortCycle(activity, true);
            // Only the first stored period is recalculated and written back through userDao. This
            // happens only when the list is non-empty and that period is not a pregnancy.
            if (AppSettings.periods.size() > 0
                    && !AppSettings.periods.get(0).isPregnancy()) {
                AppSettings.periods.get(0).setPeriod_length(
                        AppSettings.dateUtil.calculatePeriodLength(
                                activity, AppSettings.periods.get(0)));
                AppSettings.userDao.updatePeriod(activity,
                        AppSettings.periods.get(0));
            }
        }
    }
}
