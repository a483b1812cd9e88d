/*
 * Update-button handler of RestoreErrorDialog that opens this app's store listing. It uses
 * IntentHelper's market intent, falls back to the generic intent when no activity handles the
 * first, and then finishes the activity that showed the alert.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.IntentHelper;

final class StoreLinkClickListener implements DialogInterface.OnClickListener {
    final RestoreErrorDialog owner;
    private final Activity activity;

    StoreLinkClickListener(RestoreErrorDialog restoreErrorDialog, Activity activity2) {
        owner = restoreErrorDialog;
        activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface arg0, int which) {
        try {
            Activity activity2 = activity;
            Activity activity3 = activity;
            activity2.startActivity(IntentHelper.createMarketIntent("http://play.google.com/store/apps/details?id=com.dralavia.HXCperiodcalendar"));
        } catch (ActivityNotFoundException anfe) {
            Activity activity4 = activity;
            Activity activity5 = activity;
            activity4.startActivity(IntentHelper.createFallbackIntent("http://play.google.com/store/apps/details?id=com.dralavia.HXCperiodcalendar"));
        }
        // Runs after either branch, so the activity closes whichever intent started.
        activity.finish();
    }
}
