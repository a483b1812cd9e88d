/*
 * A dialog button handler that reopens the activity's Google Drive menu and then dismisses the
 * dialog, for any button.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

final class ConfirmBackupClickListener implements DialogInterface.OnClickListener {
    final BackupActivity activity;
	
	
	ConfirmBackupClickListener(BackupActivity backup_activity) {
		this.activity = backup_activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
			this.activity.showGoogleDriveMenu();
		dialog.dismiss();
	}
}
