/*
 * Handles the reminder's cancel button by recording now as the last backup time, then closes the
 * dialog. The next reminder is pushed back a full interval even though no backup was made.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class BackupReminderCancelListener implements DialogInterface.OnClickListener {
	final BackupReminder owner;
	private final Activity activity;

	BackupReminderCancelListener(BackupReminder backupReminder, Activity activity2) {
		owner = backupReminder;
		activity = activity2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppSettings.updateLastBackupTime(activity);
		dialog.dismiss();
	}
}
