/*
 * Click handler in the recovery dialog that launches the Gmail app when the user's stored e-mail
 * contains @gmail and the com.google.android.gm package is installed. It then dismisses the dialog
 * in every case.
 */
package com.dralavia.HXCperiodcalendar;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.PackageChecker;

final class GmailOpenListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final SecurityActivity activity;

    GmailOpenListener(SecurityActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    public final void onClick(View v) {
        if (this.activity.user.getEmail().toLowerCase().contains("@gmail") && PackageChecker.isPackageInstalled(this.activity, "com.google.android.gm")) {
            try {
                Intent intent = this.activity.getPackageManager().getLaunchIntentForPackage("com.google.android.gm");
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // A failure to start the app is logged and swallowed, so the dialog below is still
                // dismissed.
                EventTracker.logException(this.activity, "SecurityActivity6", e, true);
                e.printStackTrace();
            }
        }
        this.dialog.dismiss();
    }
}
