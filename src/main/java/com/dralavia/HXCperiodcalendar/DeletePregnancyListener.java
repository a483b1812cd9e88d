/*
 * Runs when the user confirms deleting the ongoing pregnancy. It clears the pregnancy flags in
 * AppSettings and turns the adapter's period at unusedCount + 1 back into an ordinary one. It
 * saves that period through cycleConfig.updatePeriod and logs the result, then restarts services
 * and redraws LogActivity. It reaches the activity through the PregnancyDialogListener that
 * created it.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

final class DeletePregnancyListener implements DialogInterface.OnClickListener {

    final PregnancyDialogListener listener;

    DeletePregnancyListener(PregnancyDialogListener pregnancyDialogListener) {
        this.listener = pregnancyDialogListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // With a null or empty period list the click does nothing, not even the settings change.
        if (this.listener.activity.adapter.getPeriods() != null && this.listener.activity.adapter.getPeriods().size() > 0) {
            // The settings flags are written before saving and stay written when updatePeriod
            // returns false.
            AppSettings.setPregnancyEnabled(this.listener.activity, false);
            AppSettings.setPregnancyEnded(this.listener.activity, true);
            this.listener.activity.adapter.getPeriods().get(this.listener.activity.unusedCount);
            PeriodCompat periodCompat2 = (PeriodCompat) this.listener.activity.adapter.getPeriods().get(this.listener.activity.unusedCount + 1);
            periodCompat2.setPregnancy(false);
            // The pregnancy flag is cleared first, so calculatePeriodLength is handed the period
            // as a normal one.
            periodCompat2.setPeriod_length(this.listener.activity.calculator.calculatePeriodLength(this.listener.activity, periodCompat2));
            if (this.listener.activity.cycleConfig.updatePeriod(this.listener.activity, periodCompat2)) {
                EventTracker.logEvent(this.listener.activity, "记录页/删除正在怀孕/结果:成功");
            } else {
                EventTracker.logEvent(this.listener.activity, "记录页/删除正在怀孕/结果:失败");
            }
            ServiceStarter.startServices(this.listener.activity);
            this.listener.activity.updateView();
        }
    }
}
