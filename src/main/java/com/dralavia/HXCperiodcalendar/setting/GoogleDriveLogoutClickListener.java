/*
 * Runs when a dialog button is pressed. It logs the tap, empties the account both in AppSettings
 * and on BackupActivity, then redraws the screen.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

/**
 * Forgets the Google Drive account and refreshes the rows that depend on it.
 */
final class GoogleDriveLogoutClickListener implements DialogInterface.OnClickListener {
    final BackupActivity activity;

	GoogleDriveLogoutClickListener(BackupActivity backup_activity) {
		this.activity = backup_activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		EventTracker.logEvent(this.activity, "备份恢复页/点击注销googledrive");
		AppSettings.setDriveAccount(this.activity, "");
		// The field is cleared too, because BackupGoogleDriveClickListener checks it for "" to
		// choose between the account picker and a backup.
		this.activity.googleAccountName = "";
		this.activity.refreshState();
	}
}
