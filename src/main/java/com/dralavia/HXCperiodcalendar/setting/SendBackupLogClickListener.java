package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

/**
 * "Send us log" of the backup and restore error tips: copies a fresh backup into debug.log, which
 * message 21 then mails.
 */
final class SendBackupLogClickListener implements DialogInterface.OnClickListener {
    final BackupActivity activity;

	SendBackupLogClickListener(BackupActivity backup_activity) {
		this.activity = backup_activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.activity.loadWithProgressDialog();
	}
}
