/*
 * Handles the star button. It logs an event, opens the app's store listing and closes the dialog;
 * unlike the other two buttons, it leaves the launch count unchanged.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.view.View;

import com.dralavia.HXCperiodcalendar.MainActivity;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.IntentHelper;

final class RateGiveStarListener implements View.OnClickListener {
    final RateDialog rateDialog;
    private final MainActivity activity;
    private final AlertDialog dialog;

    RateGiveStarListener(RateDialog rateDialog1, MainActivity mainactivity, AlertDialog alertdialog) {
        rateDialog = rateDialog1;
        activity = mainactivity;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(activity, "\u9996\u9875/\u8bc4\u661f\u5bf9\u8bdd\u6846/\u786e\u5b9a");

        try {
            activity.startActivity(IntentHelper.createMarketIntent("http://play.google.com/store/apps/details?id=com.dralavia.HXCperiodcalendar"));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(IntentHelper.createFallbackIntent("http://play.google.com/store/apps/details?id=com.dralavia.HXCperiodcalendar"));
        }
        dialog.dismiss();
    }
}
