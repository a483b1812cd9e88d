package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

/**
 * Opens the restore menu again (the "reselect" of the wrong-file-type tip), then closes the
 * dialog.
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
