/*
 * A dialog button handler that reopens the activity's Google Drive menu and then dismisses the
 * current dialog, for any button.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

final class ClearLocalClickListener implements DialogInterface.OnClickListener {
    final BackupActivity activity;
	
	
	ClearLocalClickListener(BackupActivity backup_activity) {
		this.activity = backup_activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.activity.showGoogleDriveMenu();
		dialog.dismiss();
	}
}
