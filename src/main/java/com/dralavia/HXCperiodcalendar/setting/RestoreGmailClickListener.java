/*
 * Click listener for the restore dialog's Gmail option: it opens HowRestoreActivity with extra
 * type 2 and closes the dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.dialog.RestoreDialog;

/**
 * 恢复对话框 gmail 监听
 * 
 */
final class RestoreGmailClickListener implements View.OnClickListener {

	final BackupActivity activity;

	/**
	 * 恢复对话框
	 */
	private final RestoreDialog dialog;

	RestoreGmailClickListener(BackupActivity backupactivity, RestoreDialog restoredialog) {
		super();
		activity = backupactivity;
		dialog = restoredialog;
	}

	/**
	 * 具体需要执行的代码
	 */
	public final void onClick(View view) {
		EventTracker.logEvent(activity, "恢复对话框/点击gmail");
		// skipNextLockCheck runs before startActivity, as in the help listener, which opens the
		// same activity with type 1 instead.
		activity.skipNextLockCheck();
		Intent intent = new Intent(activity, HowRestoreActivity.class);
		intent.putExtra("type", 2);
		activity.startActivity(intent);
		dialog.dismiss();
	}

}
