/*
 * Confirms turning off one of CycleActivity's ignore options. It clears that setting and its
 * checkbox, then recalculates and saves the first period's length.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

/** CycleActivity 确认对话框按钮点击：取消对应复选框及设置，并更新首个经期数据。 */
final class CycleToggleClickListener implements DialogInterface.OnClickListener {
    final CycleActivity activity;
    /**
     * Fixed for the dialog's lifetime. A value of 1 means the short-cycle option, and every other
     * value, 2 included, means the long-cycle one.
     */
    private final int clickType;

    CycleToggleClickListener(CycleActivity activity, int clickType) {
        this.activity = activity;
        this.clickType = clickType;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        if (clickType == 1) {
            AppSettings.setIgnoreShortCycle(activity, false);
            activity.ignoreShortCheckbox.setChecked(false);
        } else {
            AppSettings.setIgnoreLongCycle(activity, false);
            activity.ignoreLongCheckbox.setChecked(false);
        }
        // The recalculation is skipped when there are no periods or when the first one is a
        // pregnancy.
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
