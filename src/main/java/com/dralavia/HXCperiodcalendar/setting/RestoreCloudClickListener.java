/*
 * Click listener for the restore dialog's cloud option: it logs the tap, opens a system file
 * picker, and dismisses the dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.dialog.RestoreDialog;

/**
 * 恢复对话框 点击 云存储 监听
 * 
 */
final class RestoreCloudClickListener implements View.OnClickListener {

	final BackupActivity activity;

	/**
	 * 恢复对话框
	 */
	private final RestoreDialog dialog;

	RestoreCloudClickListener(BackupActivity backupactivity, RestoreDialog restoredialog) {
		super();
		activity = backupactivity;
		dialog = restoredialog;
	}

	/**
	 * 具体需要执行的代码
	 */
	public final void onClick(View view) {
		EventTracker.logEvent(activity, "恢复对话框/点击云存储");
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.setType("*/*");
		activity.startActivityForResult(intent, 4);
		dialog.dismiss();
	}

}
