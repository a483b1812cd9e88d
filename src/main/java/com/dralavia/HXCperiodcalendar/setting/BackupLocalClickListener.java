/*
 * Click listener for the backup dialog's local-storage option: it logs the tap, asks the activity
 * to show its backup folder chooser, then dismisses the dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.dialog.BackupRestoreDialog;

/**
 * 
 * 备份对话框 点击 本地 监听
 * 
 */
final class BackupLocalClickListener implements View.OnClickListener {

	final BackupActivity activity;

	/**
	 * 备份对话框
	 */
	private final BackupRestoreDialog dialog;

	BackupLocalClickListener(BackupActivity backupactivity, BackupRestoreDialog backuprestoredialog) {
		super();
		activity = backupactivity;
		dialog = backuprestoredialog;
	}

	/**
	 * 开始备份所需代码
	 */
	public final void onClick(View view) {
		EventTracker.logEvent(activity, "备份对话框/点击本地存储");
		// The chooser comes from the activity; this listener does no backup work itself.
		activity.showBackupFolderChooser();
		dialog.dismiss();
	}

}
