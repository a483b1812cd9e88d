/*
 * Refreshes widgets on each start request. onStart passes the intent's type extra, 0 when absent,
 * to WidgetUpdater.refreshWidgets and then stops the service.
 */
package com.dralavia.HXCperiodcalendar.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.WidgetUpdater;

public class WidgetService extends Service {
	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.e("service", "Widget service");
		try {

			int type = intent.getIntExtra("type", 0);
			Log.e("Widget type", "" + type);
			WidgetUpdater widgetUpdater = new WidgetUpdater(this);
			widgetUpdater.refreshWidgets(type);
		} catch (VerifyError e) {
			EventTracker.logException(this, "WidgetService", e, true);
			e.printStackTrace();
		}

		stopSelf();
	}
}
