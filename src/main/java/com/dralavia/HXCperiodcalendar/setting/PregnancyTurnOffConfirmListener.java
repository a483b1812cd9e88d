/*
 * Runs once turn-off is confirmed. It unchecks the checkbox, stores pregnancy as disabled and
 * ended, and shows the off layout in place of the on layout. It then marks the first period as not
 * pregnant, recalculates and saves it, and restarts services.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

final class PregnancyTurnOffConfirmListener implements android.content.DialogInterface.OnClickListener {
    final PregnancyTurnOffClickListener parent;

    PregnancyTurnOffConfirmListener(PregnancyTurnOffClickListener parentListener) {
        super();
        parent = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.pregnancyOnCheckBox.setChecked(false);
        AppSettings.setPregnancyEnabled(parent.activity, false);
        AppSettings.setPregnancyEnded(parent.activity, true);
        parent.activity.pregnancyOffLayout.setVisibility(View.VISIBLE);
        parent.activity.pregnancyOnLayout.setVisibility(View.GONE);
        // Needs at least one entry in periods; if the list is empty, get(0) throws after the
        // settings and layouts have already changed.
        PeriodCompat period = AppSettings.periods.get(0);
        period.setPregnancy(false);
        // Recalculate period_length for non-pregnancy
        period.setPeriod_length(parent.activity.dateUtil.calculatePeriodLength(parent.activity, period));
        // This save goes through activity.dbHelper, while PregnancyDateSetListener2 saves through
        // AppSettings.userDao.
        parent.activity.dbHelper.updatePeriod(parent.activity, period);
        ServiceStarter.startServices(parent.activity);
    }
}
