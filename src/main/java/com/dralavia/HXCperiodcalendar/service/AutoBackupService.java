/*
 * Starts one automatic backup each time the service is created. onCreate reads whether a sync
 * download is in progress and uses debug mode to decide whether toasts are shown. It then hands
 * the download state to an AutoBackupTask on a new thread. The task reports back through the
 * handler field, and message 0 stops the service.
 */
package com.dralavia.HXCperiodcalendar.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;

public class AutoBackupService extends Service {
	private final int MSG_STOP = 0;
	private final int MSG_BACKUP_OK = 1;
	private final int MSG_BACKUP_FAILED = 2;
	private final int MSG_DROPBOX_START = 3;
	private final int MSG_DROPBOX_OK = 4;
	private final int MSG_DROPBOX_FAILED = 5;
	private final int MSG_DRIVE_START = 6;
	private final int MSG_DRIVE_OK = 7;
	private final int MSG_DRIVE_FAILED = 8;

	/**
	 * Read by AutoBackupTask from its worker thread to decide whether it posts toast messages at
	 * all.
	 */
	boolean showToast = false;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		boolean useOriginDb = SyncState.getInstance().downloading;
		showToast = AppSettings.isDebugMode(this);
		if (showToast) {
			Toast.makeText(this, "开始自动备份 ", Toast.LENGTH_SHORT).show();
		}
		Thread thread = new Thread(new AutoBackupTask(this, useOriginDb));
		thread.start();
	}

	Handler handler = new AutoBackupHandler(this);
}
