/*
 * Click handler for the backup-type dialog's account option. It starts the account-chooser Intent
 * built from MainActivity.getCredential as request 8. It then closes the dialog, whether or not
 * the launch worked.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.ActivityNotFoundException;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.dialog.BackupTypeDialog;

final class AccountChooserClickListener implements View.OnClickListener {

    final MainActivity activity;

    private final BackupTypeDialog dialog;

    AccountChooserClickListener(MainActivity mainActivity, BackupTypeDialog backupTypeDialog) {
        this.activity = mainActivity;
        this.dialog = backupTypeDialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            // launchingActivity is raised before the launch and lowered again when no activity can
            // take the Intent, so it stays true only when a chooser was started.
            this.activity.launchingActivity = true;
            this.activity.startActivityForResult(MainActivity.getCredential(this.activity).newChooseAccountIntent(), 8);
        } catch (ActivityNotFoundException e) {
            this.activity.launchingActivity = false;
            EventTracker.logException(this.activity, "backupType", e, true);
            e.printStackTrace();
        }
        this.dialog.dismiss();
    }
}
