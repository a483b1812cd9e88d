/*
 * Runs a data export off the UI thread. It then posts the exporter's result string to the settings
 * activity's handler.
 */
package com.dralavia.HXCperiodcalendar;

import android.os.Message;

import com.dralavia.HXCperiodcalendar.crashreport.DataExporter;

final class DataExportRunnable implements Runnable {
	final SettingActivity activity;

	DataExportRunnable(SettingActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		String result = new DataExporter().export(activity, activity.settingsManager, activity.accountManager, activity.backupDir, activity.handler);

		Message msg = Message.obtain();
		// what 3 marks the message as the export result, which is carried in obj.
		msg.what = 3;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
