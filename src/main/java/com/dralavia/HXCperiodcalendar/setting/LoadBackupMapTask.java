/*
 * Runnable that loads the map of backup files through PathHelper and reports to the activity's
 * handler with message code 4: arg1 0 carries the map in obj, arg1 1 signals failure with no map.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.os.Message;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 加载备份map类
 * 
 */
final class LoadBackupMapTask implements Runnable {
	/**
	 * 父Activity
	 */
	final BackupActivity activity;

	LoadBackupMapTask(BackupActivity backupactivity) {
		activity = backupactivity;
	}

	/**
	 * 开始加载
	 */
	public final void run() {
		try {
			LinkedHashMap<String, ArrayList<String>> map = PathHelper.loadBackupFiles(activity, activity.handler);
			Message message = Message.obtain();
			message.what = 4;
			message.arg1 = 0;
			message.obj = map;
			activity.handler.sendMessage(message);
		} catch (StackOverflowError stackoverflowerror) {
			EventTracker.logException(activity, "BackupActivity3", stackoverflowerror, true);
			stackoverflowerror.printStackTrace();
			Message message = Message.obtain();
			message.what = 4;
			message.arg1 = 1;
			activity.handler.sendMessage(message);
		}
	}
}
