/*
 * Confirmation handler that starts pregnancy mode. It sets the first period record to 280 days
 * with the pregnancy flag, or creates such a record starting today when none exists. On success it
 * checks the checkbox, sets the enabled flag and clears the ended flag, refreshes the info, shows
 * the pregnancy layout with start and end dates, and starts services.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;
import android.view.View;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;

import java.util.Calendar;

final class PregnancyStartConfirmListener implements DialogInterface.OnClickListener {
    final PregnancyActivity activity;

    PregnancyStartConfirmListener(PregnancyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        PeriodCompat periodCompat;
        // With no records, a new one starts today with 280 days; if addPeriod rejects it,
        // nothing else changes.
        if (AppSettings.periods.size() <= 0) {
            Calendar calendar = Calendar.getInstance();
            periodCompat = new PeriodCompat();
            periodCompat.setMenses_start(DateUtil.toMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
            periodCompat.setPeriod_length(280);
            periodCompat.setPregnancy(true);
            if (!AppSettings.dateUtil.addPeriod(activity, periodCompat))
                return;
        } else {
            // An existing record keeps its start date; only its length and flag change before it
            // is saved.
            periodCompat = AppSettings.periods.get(0);
            periodCompat.setPeriod_length(280);
            periodCompat.setPregnancy(true);
            AppSettings.userDao.updatePeriod(activity, periodCompat);
        }


        activity.pregnancyOnCheckBox.setChecked(true);
        AppSettings.setPregnancyEnabled(activity, true);
        AppSettings.setPregnancyEnded(activity, false);
        activity.refreshPregnancyInfo();
        activity.pregnancyOffLayout.setVisibility(View.GONE);
        activity.pregnancyOnLayout.setVisibility(View.VISIBLE);

        // Reads periods.get(0), so the list must be non-empty once addPeriod succeeds.
        activity.startDateText.setText(DateUtil.formatDate(activity, DateUtil.addDays(AppSettings.periods.get(0).getMenses_start(), AppSettings.periods.get(0).getMenses_length()), activity.locale));
        // The end date is the last day of the period length, which is the start plus 279 days for
        // 280.
        activity.endDateText.setText(DateUtil.formatDate(activity, DateUtil.addDays(periodCompat.getMenses_start(), (periodCompat.getPeriod_length() - 1)), activity.locale));

        ServiceStarter.startServices(activity);
    }
}
