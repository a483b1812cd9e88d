package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.NetworkUtils;
import com.dralavia.HXCperiodcalendar.dialog.BackupRestoreDialog;

/**
 * The backup dialog's Google Drive option. It mirrors the restore Drive listener, but starts a
 * backup and shows the backup network tip.
 */
final class BackupGoogleDriveClickListener implements View.OnClickListener {

	final BackupActivity activity;

	private final BackupRestoreDialog dialog;

	BackupGoogleDriveClickListener(BackupActivity backupactivity, BackupRestoreDialog backuprestoredialog) {
		super();
		activity = backupactivity;
		dialog = backuprestoredialog;
	}

	public final void onClick(View view) {
		EventTracker.logEvent(activity, "备份对话框/点击googledrive");
		if (NetworkUtils.isNetworkConnected(activity)) {
			// Without a chosen account the picker opens with request code 5.
			if (activity.googleAccountName.equals("")) {
				try {
					activity.startActivityForResult(activity.getCredential().newChooseAccountIntent(), 5);
				} catch (Exception exception) {
					activity.showNetworkErrorBackupTip();
					EventTracker.logException(activity, "BackupActivity8", exception, true);
					exception.printStackTrace();
				}
			} else {
				activity.startGoogleDriveBackup();
			}
		} else {
			activity.showNetworkErrorBackupTip();
		}
		dialog.dismiss();
	}
}
