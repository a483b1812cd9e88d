/*
 * Works only on the first entry in AppSettings.periods: it saves the changed period through
 * userDao, shows the new end date, refreshes the pregnancy info and restarts services.
 */
package com.dralavia.HXCperiodcalendar.setting;

import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.dialog.DateSelectedCallback;

/**
 * Receives the picked end date for the first period in AppSettings.periods and stores it as
 * that period's length, counting both ends.
 */
final class PregnancyDateSetListener2 implements DateSelectedCallback {
    final PregnancyActivity activity;

    PregnancyDateSetListener2(PregnancyActivity pregnancyactivity) {
        super();
        activity = pregnancyactivity;
    }

    // 根据所选日期更新周期长度并刷新显示
    @Override
    public void onDateSelected(int year, int month, int dayOfMonth) {
        // With an empty periods list the picked date is dropped without any message.
        if (AppSettings.periods.size() > 0) {
            int days = AppSettings.dateUtil.daysBetween(AppSettings.periods.get(0).getMenses_start(), AppSettings.dateUtil.toMillis(year, month, dayOfMonth));
            // Example: menses start on the 1st and a pick of the 10th give daysBetween 9, so
            // period_length becomes 10.
            AppSettings.periods.get(0).setPeriod_length(days + 1);
            AppSettings.userDao.updatePeriod(activity, AppSettings.periods.get(0));
            // The shown date is rebuilt as start plus length minus 1, which gives back the picked
            // day.
            activity.endDateText.setText(
                    activity.dateUtil.formatDate(activity,
                            AppSettings.dateUtil.addDays(AppSettings.periods.get(0).getMenses_start(), AppSettings.periods.get(0).getPeriod_length() - 1),
                            activity.locale));
            activity.refreshPregnancyInfo();
            ServiceStarter.startServices(activity);
        }
    }
}
