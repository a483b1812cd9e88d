package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.NetworkUtils;
import com.dralavia.HXCperiodcalendar.dialog.BackupRestoreDialog;

/**
 * The backup dialog's Dropbox option. It mirrors the restore Dropbox listener, but starts a backup
 * and shows the backup network tip.
 */
final class BackupDropboxClickListener implements View.OnClickListener {

	final BackupActivity activity;

	private final BackupRestoreDialog dialog;

	BackupDropboxClickListener(BackupActivity backupactivity, BackupRestoreDialog backuprestoredialog) {
		super();
		activity = backupactivity;
		dialog = backuprestoredialog;
	}

	public final void onClick(View view) {
		EventTracker.logEvent(activity, "备份对话框/点击dropbox");
		// Offline, only the backup tip is shown. When authorized, the backup starts at once;
		// otherwise auth is prepared before startAuth(). The dialog always closes.
		if (NetworkUtils.isNetworkConnected(activity)) {
			if (activity.dropboxManager.isLinked()) {
				activity.startDropboxBackup();
			} else {
				activity.markRestorePending();
				EventTracker.logEvent(activity, "备份恢复页/dropbox授权");
				activity.dropboxManager.startAuth();
			}
		} else {
			activity.showNetworkErrorBackupTip();
		}
		dialog.dismiss();
	}
}
