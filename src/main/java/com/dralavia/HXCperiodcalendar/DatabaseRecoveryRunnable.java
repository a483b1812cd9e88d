/*
 * Recovers from a broken database on a worker thread. It deletes the database, restores it from
 * the given file, logs whether that worked, and reports the outcome to the activity's exception
 * handler.
 */
package com.dralavia.HXCperiodcalendar;

import android.os.Bundle;
import android.os.Message;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.RestoreUtils;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.UserDao;

final class DatabaseRecoveryRunnable implements Runnable {
	final BaseActivity activity;
	private final String exception;
	private final String fileName;
	private final boolean doSendLog;

	DatabaseRecoveryRunnable(BaseActivity activity, String fileName, String exception,
			boolean doSendLog) {
		this.activity = activity;
		this.fileName = fileName;
		this.exception = exception;
		this.doSendLog = doSendLog;
	}

	public final void run() {
		UserDao userDao = AppSettings.userDao;
		// The database is deleted first, so the restore writes into a fresh database.
		activity.deleteDatabase("PC.db");
		int result = new RestoreUtils().restoreFromFile(activity,
														AppSettings.userDao, fileName);
		// A restore result of 0 means success; any other code is appended to the failure event.
		if (result == 0) {
			EventTracker.logEvent(activity, "数据库异常/自动恢复/结果:成功");
		} else {
			EventTracker.logEvent(activity, "数据库异常/自动恢复/结果:失败/" + result);
		}
		Message msg = Message.obtain();
		Bundle bun = new Bundle();
		bun.putString("exception", exception);
		bun.putBoolean("doSendLog", doSendLog);
		// The result code and file name are joined with '#'. For example, code 2 and b.bak give
		// "2#b.bak".
		bun.putString("path", result + "#" + fileName);
		msg.setData(bun);
		// what 125 marks the message as the recovery report. It also carries the exception text
		// and the doSendLog flag.
		msg.what = 125;
		activity.exceptionHandler.sendMessage(msg);
	}
}
