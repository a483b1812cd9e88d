/*
 * Handles the later button. It logs an event, sets the stored launch count back to zero and closes
 * the dialog: the same reset the feedback button does, but with no message sent to a handler.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.view.View;

import com.dralavia.HXCperiodcalendar.MainActivity;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class RateLaterListener implements View.OnClickListener {
    final RateDialog rateDialog;
    private final AlertDialog dialog;
    private final MainActivity activity;

    RateLaterListener(RateDialog rateDialog1, MainActivity mainactivity, AlertDialog alertdialog) {
        rateDialog = rateDialog1;
        activity = mainactivity;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(activity, "\u9996\u9875/\u8bc4\u661f\u5bf9\u8bdd\u6846/\u7a0d\u540e");
        AppSettings.setLaunchCount(activity, 0);
        dialog.dismiss();
    }
}
