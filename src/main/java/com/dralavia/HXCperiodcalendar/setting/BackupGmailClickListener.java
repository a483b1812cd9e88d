package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.dialog.BackupRestoreDialog;

/**
 * 备份对话框 点击 邮件 监听
 * 
 */
final class BackupGmailClickListener implements View.OnClickListener {

	final BackupActivity activity;

	/**
	 * 备份对话框
	 */
	private final BackupRestoreDialog dialog;

	BackupGmailClickListener(BackupActivity backupactivity, BackupRestoreDialog backuprestoredialog) {
		super();
		activity = backupactivity;
		dialog = backuprestoredialog;
	}

	public final void onClick(View view) {
		EventTracker.logEvent(activity, "备份对话框/点击gmail");
		// true selects the Gmail path of backupByEmail. The cloud option passes false to the same
		// method.
		activity.backupByEmail(true);
		dialog.dismiss();
	}

}
