/*
 * Click listener for the backup dialog's action button: it opens the activity's Dropbox logout
 * dialog, then dismisses the backup dialog it was built with.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.dialog.BackupRestoreDialog;

/**
 * 备份对话框 操作按钮 监听
 * 
 */
final class BackupDialogActionListener implements View.OnClickListener {

	final BackupActivity activity;

	private final BackupRestoreDialog dialog;

	BackupDialogActionListener(BackupActivity backupactivity, BackupRestoreDialog backuprestoredialog) {
		super();
		activity = backupactivity;
		dialog = backuprestoredialog;
	}

	/**
	 * 具体需要执行的代码
	 */
	public final void onClick(View view) {
		activity.showDropboxLogoutDialog();
		dialog.dismiss();
	}

}
