/*
 * Handles the reminder's backup button by opening BackupActivity with extra "type" = 2 under
 * request code 1. It records now as the last backup time right away, not when the backup finishes.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.setting.BackupActivity;

final class BackupReminderOkListener implements DialogInterface.OnClickListener {
    final BackupReminder owner;
    private final Activity activity;

    BackupReminderOkListener(BackupReminder backupReminder, Activity activity2) {
        owner = backupReminder;
        activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface arg0, int which) {
        Intent tIntent = new Intent(activity, BackupActivity.class);
        tIntent.putExtra("type", 2);
        ((BaseActivity) activity).skipNextLockCheck();
        activity.startActivityForResult(tIntent, 1);
        AppSettings.updateLastBackupTime(activity);
    }
}
