/*
 * Handles the ignore-long-cycle checkbox. A checked box goes to showIgnoreNoticeDialog with type
 * 2, which CycleToggleClickListener treats as the long-cycle option. An unchecked box is checked
 * and saved at once.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

/** CycleActivity 第二个复选框点击：已选中时交给 showIgnoreNoticeDialog(2)，否则选中并更新设置与首个经期长度。 */
final class CycleCheckClickListener2 implements View.OnClickListener {
    final CycleActivity activity;

    CycleCheckClickListener2(CycleActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Turning the option off goes through showIgnoreNoticeDialog with type 2; turning it on
        // happens directly below.
        if (activity.ignoreLongCheckbox.isChecked()) {
            CycleActivity.showIgnoreNoticeDialog(activity, 2);
        } else {
            activity.ignoreLongCheckbox.setChecked(true);
            AppSettings.setIgnoreLongCycle(activity, true);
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
