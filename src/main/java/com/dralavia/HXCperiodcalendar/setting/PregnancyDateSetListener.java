/*
 * Date picker callback for the pregnancy screen. It stores the chosen date as a day offset from
 * the start of the first record in AppSettings.periods, saves that record through userDao, then
 * shows the shifted date and refreshes the pregnancy info.
 */
package com.dralavia.HXCperiodcalendar.setting;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.dialog.DateSelectedCallback;

final class PregnancyDateSetListener implements DateSelectedCallback {
    final PregnancyActivity activity;

    PregnancyDateSetListener(PregnancyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {

        // When there are no period records, the picked date is ignored.
        if (AppSettings.periods.size() > 0) {
            long centuryTime = AppSettings.periods.get(0).getMenses_start();
            // The offset comes from DateUtil.daysBetween, from the record's start to the picked
            // date, and is stored as the menses length.
            int selectOffset = DateUtil.daysBetween(centuryTime, DateUtil.toMillis(year, monthOfYear, dayOfMonth));
            AppSettings.periods.get(0).setMenses_length(selectOffset);
            AppSettings.userDao.updatePeriod(activity, AppSettings.periods.get(0));


            // Shows the record start shifted by getMenses_length, read after the save.
            activity.startDateText.setText(DateUtil.formatDate(activity, DateUtil.addDays(AppSettings.periods.get(0).getMenses_start(), AppSettings.periods.get(0).getMenses_length()), activity.locale));
            activity.refreshPregnancyInfo();
        }
    }
}
