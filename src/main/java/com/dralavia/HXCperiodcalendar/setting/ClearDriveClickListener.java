package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

/**
 * Runs the activity's confirmed action, then closes the dialog.
 */
final class ClearDriveClickListener implements DialogInterface.OnClickListener {
    final BackupActivity activity;
	
	
	ClearDriveClickListener(BackupActivity backup_activity) {
		this.activity = backup_activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.activity.showGoogleDriveMenu();
		dialog.dismiss();
	}
}
