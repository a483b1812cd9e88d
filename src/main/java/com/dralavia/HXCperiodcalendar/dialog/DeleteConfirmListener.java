/*
 * Runs when the user confirms removing a pregnancy: it turns the record at position + 1 back into
 * an ordinary period, recomputes its length, saves it, restarts services and refreshes the log
 * screen.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.LogActivity;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final PregnancyEditDialog pregnancyEditDialog;

    DeleteConfirmListener(PregnancyEditDialog pregnancyEditDialog) {
        this.pregnancyEditDialog = pregnancyEditDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The list is read again at click time rather than reusing the record loaded in onCreate.
        pregnancyEditDialog.pregnancy = (PeriodCompat) pregnancyEditDialog.periodList.getPeriods().get(pregnancyEditDialog.position + 1);
        pregnancyEditDialog.pregnancy.setPregnancy(false);
        // Position 0 has no record before it, so the length comes from the period itself.
        // Otherwise it is the day count up to the start at position - 1; for example, starts 60
        // days apart give 60.
        if (pregnancyEditDialog.position == 0) {
            pregnancyEditDialog.pregnancy.setPeriod_length(AppSettings.dateUtil.calculatePeriodLength(pregnancyEditDialog.activity, pregnancyEditDialog.pregnancy));
        } else {
            pregnancyEditDialog.pregnancy.setPeriod_length(AppSettings.dateUtil.daysBetween(pregnancyEditDialog.pregnancy.getMenses_start(), ((PeriodCompat) pregnancyEditDialog.periodList.getPeriods().get(pregnancyEditDialog.position - 1)).getMenses_start()));
        }
        AppSettings.userDao.updatePeriod(pregnancyEditDialog.activity, pregnancyEditDialog.pregnancy);
        ServiceStarter.startServices(pregnancyEditDialog.activity);
        ((LogActivity) pregnancyEditDialog.activity).updateView();
        pregnancyEditDialog.dismiss();
    }
}
