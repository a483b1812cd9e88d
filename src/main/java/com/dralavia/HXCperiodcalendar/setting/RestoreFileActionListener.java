package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.dialog.RestoreDialog;

/**
 * 恢复对话框 操作按钮 监听
 * 
 */
final class RestoreFileActionListener implements View.OnClickListener {

	final BackupActivity activity;

	/**
	 * 恢复对话框
	 */
	private final RestoreDialog dialog;

	RestoreFileActionListener(BackupActivity backupactivity, RestoreDialog restoredialog) {
		super();
		activity = backupactivity;
		dialog = restoredialog;
	}

	/**
	 * 具体需要执行的代码
	 */
	public final void onClick(View view) {
		// Uses showGoogleDriveLogoutDialog, not the showDropboxLogoutDialog shared by the other action
		// listeners, then dismisses.
		activity.showGoogleDriveLogoutDialog();
		dialog.dismiss();
	}
}
