/*
 * Confirmation handler that ends pregnancy mode. It reaches the pregnancy screen through the
 * PregnancyOverClickListener that created it, clears the checkbox and the enabled flag, marks the
 * pregnancy ended and swaps the visible layouts. It then sets the first period record's length to
 * run up to today, saves the record through userDao and starts services.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;
import android.view.View;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;

import java.util.Calendar;

final class PregnancyOverConfirmListener implements DialogInterface.OnClickListener {
    final PregnancyOverClickListener parentListener;

    PregnancyOverConfirmListener(PregnancyOverClickListener parentListener) {
        this.parentListener = parentListener;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        parentListener.activity.pregnancyOnCheckBox.setChecked(false);
        AppSettings.setPregnancyEnabled(parentListener.activity, false);
        AppSettings.setPregnancyEnded(parentListener.activity, true);
        parentListener.activity.pregnancyOffLayout.setVisibility(View.VISIBLE);
        parentListener.activity.pregnancyOnLayout.setVisibility(View.GONE);
        // Requires periods to hold at least one record.
        PeriodCompat periodCompat = AppSettings.periods.get(0);

        Calendar calendar = Calendar.getInstance();
        // Today's date from the device calendar, in the form DateUtil.toMillis builds.
        long time = DateUtil.toMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));// 获系统日期
        int lastLength = DateUtil.daysBetween(periodCompat.getMenses_start(), time);

        // Lengths above 290 are replaced with 280. For example, 300 days becomes 280, while 285
        // stays 285.
        if (lastLength > 290) {
            lastLength = 280;
        }
        periodCompat.setPeriod_length(lastLength);
        // Keeps the menses length no longer than the new period length while keeping its sign. For
        // example, a period of 5 with menses 7 gives 5, and with menses -7 gives -5.
        if (periodCompat.getPeriod_length() < Math.abs(periodCompat.getMenses_length())) {
            periodCompat.setMenses_length(periodCompat.getMenses_length() > 0 ? periodCompat.getPeriod_length() : -periodCompat.getPeriod_length());
        }

        AppSettings.userDao.updatePeriod(parentListener.activity, periodCompat);

        ServiceStarter.startServices(parentListener.activity);
    }
}
