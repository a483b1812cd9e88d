/*
 * A dialog button handler whose only action is to show the activity's Dropbox menu, whichever
 * button was pressed.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

final class RetryRestoreClickListener implements DialogInterface.OnClickListener {
    final BackupActivity activity;
	
	
	RetryRestoreClickListener(BackupActivity backup_activity) {
		this.activity = backup_activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
			this.activity.showDropboxMenu();
	}
}
