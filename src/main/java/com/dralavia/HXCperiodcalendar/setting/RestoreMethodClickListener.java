/*
 * Dialog list listener for choosing how to restore the file at path: item 0 restores it directly
 * and logs the auto-restore event, item 1 calls loadWithWaitDialog; other indexes do nothing.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

/**
 * 恢复方式选择 监听
 * 
 */
final class RestoreMethodClickListener implements android.content.DialogInterface.OnClickListener {
	/**
	 * 当前activity
	 */
	final BackupActivity activity;
	/**
	 * 地址
	 */
	private final String path;

	RestoreMethodClickListener(BackupActivity backupactivity, String s) {
		super();
		this.activity = backupactivity;
		path = s;
	}

	/**
	 * 点击后需要执行的结果
	 */
	public final void onClick(DialogInterface dialoginterface, int i) {
		switch (i) {
		case 0:
			activity.restore(path, null, false);
			// The event is logged only after restore returns.
			EventTracker.logEvent(activity, "恢复方式/本地_自动恢复");
			break;

		case 1:
			activity.loadWithWaitDialog();
			break;
		}
	}
}
