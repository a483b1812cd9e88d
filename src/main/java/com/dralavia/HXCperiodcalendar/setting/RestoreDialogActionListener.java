/*
 * Click listener for the restore dialog's action button: like the backup dialog's action listener,
 * it opens the Dropbox logout dialog, then dismisses the restore dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.dialog.RestoreDialog;

/**
 * 恢复对话框 操作按钮 监听
 * 
 */
final class RestoreDialogActionListener implements View.OnClickListener {

	final BackupActivity activity;

	/**
	 * 恢复对话框
	 */
	private final RestoreDialog dialog;

	RestoreDialogActionListener(BackupActivity backupactivity, RestoreDialog restoredialog) {
		super();
		activity = backupactivity;
		dialog = restoredialog;
	}

	/**
	 * 具体需要执行的代码
	 */
	public final void onClick(View view) {
		activity.showDropboxLogoutDialog();
		dialog.dismiss();
	}

}
