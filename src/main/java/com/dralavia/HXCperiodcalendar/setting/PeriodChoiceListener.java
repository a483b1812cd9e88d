/*
 * Dialog choice handler for the period setting. It saves the tapped item index as the period mode,
 * starts services, dismisses the dialog, sets RESULT_OK, runs skipNextLockCheck and finishes
 * PeriodActivity.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.Activity;
import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;

final class PeriodChoiceListener implements DialogInterface.OnClickListener {
    final PeriodActivity activity;

    PeriodChoiceListener(PeriodActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        AppSettings.setPeriodMode(activity, which);
        ServiceStarter.startServices(activity);
        dialog.dismiss();
        activity.setResult(Activity.RESULT_OK);
        activity.skipNextLockCheck();
        activity.finish();
    }
}
