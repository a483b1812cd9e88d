/*
 * A dialog button handler whose only action is to reopen the activity's Google Drive menu,
 * whichever button was pressed.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

final class RetryBackupClickListener implements DialogInterface.OnClickListener {
    final BackupActivity activity;
	
	
	RetryBackupClickListener(BackupActivity backup_activity) {
		this.activity = backup_activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
			this.activity.showGoogleDriveMenu();
	}
}
