package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

/**
 * Signs out of Dropbox and refreshes the rows that depend on it.
 */
final class DropboxLogoutClickListener implements DialogInterface.OnClickListener {
    final BackupActivity activity;

	DropboxLogoutClickListener(BackupActivity backup_activity) {
		this.activity = backup_activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		EventTracker.logEvent(this.activity, "备份恢复页/点击注销dropbox");
		this.activity.dropboxManager.logout();
		this.activity.refreshState();
	}
}
