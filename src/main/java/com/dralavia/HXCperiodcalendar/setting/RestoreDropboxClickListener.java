package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.NetworkUtils;
import com.dralavia.HXCperiodcalendar.dialog.RestoreDialog;

/**
 * 恢复对话框 点击 dropbox 监听
 * 
 */
final class RestoreDropboxClickListener implements View.OnClickListener {

	final BackupActivity activity;
	/**
	 * 恢复对话框
	 */
	private final RestoreDialog dialog;

	RestoreDropboxClickListener(BackupActivity backupactivity, RestoreDialog restoredialog) {
		super();
		this.activity = backupactivity;
		dialog = restoredialog;
	}

	/**
	 * 具体需要执行的内容
	 */
	public final void onClick(View view) {
		EventTracker.logEvent(activity, "恢复对话框/点击dropbox");
		// Offline, only the restore network tip is shown. Online, an authorized Dropbox restores
		// at once; otherwise auth is prepared before startAuth() is called.
		if (NetworkUtils.isNetworkConnected(activity)) {
			if (activity.dropboxManager.isLinked()) {
				activity.startDropboxRestore();
			} else {
				activity.markRestorePending();
				EventTracker.logEvent(activity, "备份恢复页/dropbox授权");
				activity.dropboxManager.startAuth();
			}
		} else {
			activity.showNetworkErrorRestoreTip();
		}
		// The dialog is dismissed on every path.
		dialog.dismiss();
	}
}
