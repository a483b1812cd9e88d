/*
 * Runs when the auto-backup type dialog is cancelled and sets the activity's auto-backup checkbox
 * to match the saved type.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class BackupChoiceCancelListener implements DialogInterface.OnCancelListener {
    final BackupActivity activity;
	
	
	BackupChoiceCancelListener(BackupActivity backup_activity) {
		this.activity = backup_activity;
	}

	public final void onCancel(DialogInterface dialog) {
		// When no type is saved, -1 comes back as the default, so the box is unchecked; any stored
		// type of zero or more checks it, and a value below -1 leaves the box unchanged.
		int type = AppSettings.getAutoBackupType(this.activity, -1);
		if(type == -1) {
			this.activity.autoBackupCheckbox.setChecked(false);
		}
		else if(type >= 0) {
			this.activity.autoBackupCheckbox.setChecked(true);
		}
	}
}
