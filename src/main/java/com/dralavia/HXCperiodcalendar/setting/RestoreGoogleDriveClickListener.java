/*
 * Click listener for the restore dialog's Google Drive option, choosing between an offline tip, an
 * account chooser and a direct Drive restore; the dialog is dismissed on every path.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.NetworkUtils;
import com.dralavia.HXCperiodcalendar.dialog.RestoreDialog;

/**
 * 恢复对话框谷歌驱动监听
 * 
 */
final class RestoreGoogleDriveClickListener implements View.OnClickListener {

	final BackupActivity activity;

	/**
	 * 恢复对话框
	 */
	private final RestoreDialog dialog;

	RestoreGoogleDriveClickListener(BackupActivity backupactivity, RestoreDialog restoredialog) {
		super();
		activity = backupactivity;
		dialog = restoredialog;
	}

	/**
	 * 具体需要执行的代码
	 */
	public final void onClick(View view) {
		EventTracker.logEvent(activity, "恢复对话框/点击googledrive");
		if (NetworkUtils.isNetworkConnected(activity)) {
			// With an empty googleAccountName, the chooser intent from getCredential() is started
			// with request code 5, so its result reaches onActivityResult under that code.
			if (activity.googleAccountName.equals("")) {
				try {
					activity.startActivityForResult(activity.getCredential().newChooseAccountIntent(), 5);
				} catch (Exception exception) {
					activity.showNetworkErrorRestoreTip();
					EventTracker.logException(activity, "BackupActivity7", exception, true);
					exception.printStackTrace();
				}
			} else {
				activity.startGoogleDriveRestore();
			}
		} else {
			activity.showNetworkErrorRestoreTip();
		}
		dialog.dismiss();
	}

}
