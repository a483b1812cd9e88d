package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.dialog.BackupRestoreDialog;

/**
 * The backup dialog's Google Drive account icon: offers to sign out, then dismisses the dialog.
 */
final class BackupGoogleDriveAuthClickListener implements View.OnClickListener {

	final BackupActivity activity;

	private final BackupRestoreDialog dialog;

	BackupGoogleDriveAuthClickListener(BackupActivity backupactivity, BackupRestoreDialog backuprestoredialog) {
		super();
		activity = backupactivity;
		dialog = backuprestoredialog;
	}

	public final void onClick(View view) {
		activity.showGoogleDriveLogoutDialog();
		dialog.dismiss();
	}
}
