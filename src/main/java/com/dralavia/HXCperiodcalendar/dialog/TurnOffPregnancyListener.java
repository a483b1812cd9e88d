/*
 * On confirmation, turns pregnancy mode off in settings and turns the first stored period back
 * into an ordinary one with a recalculated length. It then saves the record, restarts services,
 * runs the callback and redraws whichever screen hosts the dialog.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.CalendarActivity;
import com.dralavia.HXCperiodcalendar.LogActivity;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;

final class TurnOffPregnancyListener implements DialogInterface.OnClickListener {
    final PregnancyTurnOffDialog owner;
    private final Context activity;

    TurnOffPregnancyListener(PregnancyTurnOffDialog owner, Context activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        AppSettings.setPregnancyEnabled(activity, false);
        AppSettings.setPregnancyEnded(activity, true);
        // Index 0 of AppSettings.periods is taken as the current pregnancy, so the list must not
        // be empty.
        PeriodCompat pregnancy = AppSettings.periods.get(0);
        pregnancy.setPregnancy(false);
        pregnancy.setPeriod_length(AppSettings.dateUtil.calculatePeriodLength(activity, pregnancy));
        AppSettings.userDao.updatePeriod(activity, pregnancy);
        ServiceStarter.startServices(activity);
        // The callback runs after the save and before the screen redraw.
        if (owner.callback != null) {
            owner.callback.onComplete();
        }
        // A host that is neither a LogActivity nor a CalendarActivity gets no redraw here, so the
        // callback is its only notice.
        if (activity instanceof LogActivity) {
            ((LogActivity) activity).updateView();
        } else if (activity instanceof CalendarActivity) {
            ((CalendarActivity) activity).showMonth(((CalendarActivity) activity).currentTime);
        }
    }
}
