package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.dialog.BackupRestoreDialog;

/**
 * 备份对话框 点击 云存储 监听
 * 
 */
final class BackupCloudClickListener implements View.OnClickListener {

	final BackupActivity activity;

	/**
	 * 备份对话框
	 */
	private final BackupRestoreDialog dialog;

	BackupCloudClickListener(BackupActivity backupactivity, BackupRestoreDialog backuprestoredialog) {
		super();
		activity = backupactivity;
		dialog = backuprestoredialog;
	}

	public final void onClick(View view) {
		EventTracker.logEvent(activity, "备份对话框/点击云存储");
		// false selects the cloud path of backupByEmail. The Gmail option passes true to the same
		// method.
		activity.backupByEmail(false);
		dialog.dismiss();
	}

}
