/*
 * Click listener for the restore dialog's local-storage option: it logs the tap, calls the
 * activity's loadWithLoadingDialog, then dismisses the restore dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.dialog.RestoreDialog;

/**
 * 恢复对话框 点击 本地存储 监听
 * 
 */
final class RestoreLocalClickListener implements View.OnClickListener {

	final BackupActivity activity;

	/**
	 * 恢复对话框
	 */
	private final RestoreDialog dialog;

	RestoreLocalClickListener(BackupActivity backupactivity, RestoreDialog restoredialog) {
		super();
		activity = backupactivity;
		dialog = restoredialog;
	}

	/**
	 * 具体需要执行的代码
	 */
	public final void onClick(View view) {
		EventTracker.logEvent(activity, "恢复对话框/点击本地存储");
		// Loading is left to the activity; the dialog is closed right after the call returns.
		activity.loadWithLoadingDialog();
		dialog.dismiss();
	}

}
