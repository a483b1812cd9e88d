/*
 * Handles the help option of the backup dialog: it logs the tap, opens HowBackupActivity from
 * BackupActivity, then closes the dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.dialog.BackupRestoreDialog;

/**
 * The backup dialog's help option: opens the backup help pages.
 */
final class BackupHelpClickListener implements View.OnClickListener {

	final BackupActivity activity;

	private final BackupRestoreDialog dialog;

	BackupHelpClickListener(BackupActivity backupactivity, BackupRestoreDialog backuprestoredialog) {
		super();
		activity = backupactivity;
		dialog = backuprestoredialog;
	}

	public final void onClick(View view) {
		EventTracker.logEvent(activity, "备份对话框/点击帮助");
		// Called just before another screen starts, the same step the back buttons take before
		// finish().
		activity.skipNextLockCheck();
		activity.startActivity(new Intent(activity, HowBackupActivity.class));
		dialog.dismiss();
	}
}
