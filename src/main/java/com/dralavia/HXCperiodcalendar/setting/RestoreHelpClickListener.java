/*
 * Click listener for the restore dialog's help option: it logs the tap, opens HowRestoreActivity
 * with extra type 1, and dismisses the dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.dialog.RestoreDialog;

/**
 * 恢复对话框 点击 帮助 监听
 * 
 */
final class RestoreHelpClickListener implements View.OnClickListener {

	final BackupActivity activity;

	/**
	 * 恢复对话框
	 */
	private final RestoreDialog dialog;

	RestoreHelpClickListener(BackupActivity backupactivity, RestoreDialog restoredialog) {
		super();
		activity = backupactivity;
		dialog = restoredialog;
	}

	/**
	 * 具体需要执行的代码
	 */
	public final void onClick(View view) {
		EventTracker.logEvent(activity, "恢复对话框/点击帮助");
		activity.skipNextLockCheck();
		Intent intent = new Intent(activity, HowRestoreActivity.class);
		// Type 1 is what separates this from the Gmail option, which starts the same activity with
		// type 2.
		intent.putExtra("type", 1);
		activity.startActivity(intent);
		dialog.dismiss();
	}

}
