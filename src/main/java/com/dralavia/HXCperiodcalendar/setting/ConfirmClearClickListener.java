/*
 * A dialog button handler that shows the activity's Dropbox menu and then dismisses the dialog,
 * whichever button was pressed.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

final class ConfirmClearClickListener implements DialogInterface.OnClickListener {
    final BackupActivity activity;
	
	
	ConfirmClearClickListener(BackupActivity backup_activity) {
		this.activity = backup_activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
			this.activity.showDropboxMenu();
		dialog.dismiss();
	}
}
