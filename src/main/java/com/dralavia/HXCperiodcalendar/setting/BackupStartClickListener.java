package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

/**
 * 备份页 点击 监听
 * 
 */
final class BackupStartClickListener implements View.OnClickListener {

	final BackupActivity activity;

	BackupStartClickListener(BackupActivity backupactivity) {
		super();
		activity = backupactivity;
	}

	/**
	 * 交给备份页处理点击
	 */
	public final void onClick(View view) {
		// All handling happens in BackupActivity's toggleAutoBackup.
		activity.toggleAutoBackup();
	}
}
