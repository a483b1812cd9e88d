/*
 * Saves the date picked in the pregnancy edit dialog as the end of the record at position + 1,
 * trims that record's menses length to fit, stores it, restarts services and refreshes the log
 * screen.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.view.View;

import com.dralavia.HXCperiodcalendar.LogActivity;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;

final class UpdateClickListener implements View.OnClickListener {
    final PregnancyEditDialog pregnancyEditDialog;

    UpdateClickListener(PregnancyEditDialog pregnancyEditDialog) {
        this.pregnancyEditDialog = pregnancyEditDialog;
    }

    public void onClick(View view) {
        pregnancyEditDialog.pregnancy = (PeriodCompat) pregnancyEditDialog.periodList.getPeriods().get(pregnancyEditDialog.position + 1);
        // The new length is the day count from the record's start to the picked date; for example,
        // a start of 1 March and a pick of 10 April give 40.
        pregnancyEditDialog.pregnancy.setPeriod_length(AppSettings.dateUtil.daysBetween(pregnancyEditDialog.pregnancy.getMenses_start(), AppSettings.dateUtil.toMillis(pregnancyEditDialog.year, pregnancyEditDialog.month, pregnancyEditDialog.day)));
        // The menses length keeps its sign but is clamped when its size exceeds the new length;
        // for example, -7 with a length of 5 becomes -5.
        if ((pregnancyEditDialog.pregnancy.getPeriod_length() < Math.abs(pregnancyEditDialog.pregnancy.getMenses_length()))) {
            pregnancyEditDialog.pregnancy.setMenses_length(pregnancyEditDialog.pregnancy.getMenses_length() > 0 ? pregnancyEditDialog.pregnancy.getPeriod_length() : (-pregnancyEditDialog.pregnancy.getPeriod_length()));
        }
        AppSettings.userDao.updatePeriod(pregnancyEditDialog.activity, pregnancyEditDialog.pregnancy);
        ServiceStarter.startServices(pregnancyEditDialog.activity);
        ((LogActivity) pregnancyEditDialog.activity).updateView();
        pregnancyEditDialog.dismiss();
    }
}
