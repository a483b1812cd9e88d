/*
 * Dialog choice handler for the ovulation setting. It stores the tapped item index as the
 * ovulation mode, starts services through ServiceStarter, dismisses the dialog, and finishes
 * OvulationActivity with RESULT_OK after skipNextLockCheck.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.Activity;
import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;

final class OvulationChoiceListener implements DialogInterface.OnClickListener {
    final OvulationActivity activity;

    OvulationChoiceListener(OvulationActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The index is saved as given, so the order of the dialog items defines the mode values.
        AppSettings.setOvulationMode(activity, which);
        ServiceStarter.startServices(activity);
        dialog.dismiss();
        activity.setResult(Activity.RESULT_OK);
        activity.skipNextLockCheck();
        activity.finish();
    }
}
