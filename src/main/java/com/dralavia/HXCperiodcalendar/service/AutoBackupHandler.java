/*
 * Shows progress for AutoBackupTask and stops its service. It is built in AutoBackupService's
 * field initializer, so it runs on the service's main thread while the task posts codes from its
 * worker thread. Code 0 stops the service. Codes 1 to 8 show short toasts for three things: the
 * local backup's result, and the start, success or failure of the Dropbox and Google Drive
 * uploads. Any other code is ignored.
 */
package com.dralavia.HXCperiodcalendar.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class AutoBackupHandler extends Handler {

	final AutoBackupService service;

	AutoBackupHandler(AutoBackupService s) {
		service = s;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			break;
		case 0:
			Log.e("autobackup", "stop.....");
			service.stopSelf();
			break;
		case 1:
			Toast.makeText(service, "自动备份成功", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(service, "自动备份失败", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(service, "开始上传自动备份至dropbox", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(service, "自动备份上传至dropbox成功", Toast.LENGTH_SHORT).show();
			break;
		case 5:
			Toast.makeText(service, "自动备份上传至dropbox失败", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(service, "开始上传自动备份至googledrive", Toast.LENGTH_SHORT).show();
			break;
		case 7:
			Toast.makeText(service, "自动备份上传至googledrive成功", Toast.LENGTH_SHORT).show();
			break;
		case 8:
			Toast.makeText(service, "自动备份上传至googledrive失败", Toast.LENGTH_SHORT).show();
			break;
		}

	}
}
