/*
 * Computes reminder times on a worker thread and hands each one to the service. Each bit of the
 * stored reminder flags selects an alert: bits 1, 2 and 4 pass their stored setting to
 * scheduleAlert, and bit 0x40 derives a reminder time from the first stored period. That time
 * reaches NotificationHandler as a what-0 message with arg1 64. Whatever path is taken, the
 * finally block posts what 1 three seconds later, which stops the service.
 */
package com.dralavia.HXCperiodcalendar.service;

import android.os.Message;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

final class AlertScheduleTask implements Runnable {

	final NotificationService service;

	AlertScheduleTask(NotificationService notificationservice)
	{
		service = notificationservice;
	}

	public void run() {

		try{
			// Alerts stored in the old form are converted first; the flags read below may change.
			NotificationService.migrateAlerts(service);
			int allAlertEnabled = AppSettings.getReminderFlags(service);
			if (allAlertEnabled == 0) {
				return;
			}
			if ((allAlertEnabled & 1) == 1) {
				NotificationService.scheduleAlert(service, service, AppSettings.getPeriodNotification(service),1);
			}
			if ((allAlertEnabled & 2) == 2) {
				NotificationService.scheduleAlert(service, service, AppSettings.getFertilityAlert(service),2);
			}
			if ((allAlertEnabled & 4) == 4) {
				NotificationService.scheduleAlert(service, service, AppSettings.getOvulationAlert(service),4);
			}
			// Everything below applies only to bit 0x40 (64), so without that bit the task ends
			// here.
			if ((allAlertEnabled & 0x40) != 64) {
				return;
			}
			ArrayList<PeriodCompat> list = AppSettings.periods;
			if (list == null || list.size() <= 0) {
				return;
			}
			try {

				// Only the first stored period is used; its start time and length set the first
				// reminder.
				long periodStartTime = list.get(0).getMenses_start();
				int periodDayCount = list.get(0).getPeriod_length();
				// A positive length is needed, because the catch-up loop below adds it each pass
				// and would never end at zero.
				if (periodDayCount <= 0) {
					return;
				}

				if (System.currentTimeMillis() > periodStartTime) {
					// Defaults are 2 days after the period ends, at 12:00, and an empty stored
					// setting keeps them.
					int day = 2;
					int hour = 12;
					int minute = 0;
					String periodConfig = AppSettings.getNoInputNotification(service);
					if (!periodConfig.equals("")) {
						JSONObject object = new JSONObject(periodConfig);
						day = object.optInt("day", 2);
						hour = object.optInt("hour", 12);
						minute = object.optInt("minute", 0);
					}
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(periodStartTime);
					calendar.add(Calendar.DAY_OF_YEAR, periodDayCount);
					// Example: a start on day D with length 5 and day 2 gives D+7 at the chosen
					// hour and minute.
					calendar.add(Calendar.DAY_OF_YEAR, day);
					calendar.set(Calendar.HOUR_OF_DAY, hour);
					calendar.set(Calendar.MINUTE, minute);
					calendar.set(Calendar.SECOND, 0);
					calendar.set(Calendar.MILLISECOND, 0);
					long time = calendar.getTimeInMillis();
					// Moves forward by whole period lengths until the time is not in the past; a
					// target 10 days ago with length 5 lands on today, or 5 days later if today's
					// hour has passed.
					do {
						if (time < System.currentTimeMillis()) {
							calendar.add(Calendar.DAY_OF_YEAR, periodDayCount);
							time = calendar.getTimeInMillis();
						} else {
							break;
						}
					} while (true);
					Message msg = Message.obtain();
					msg.what = 0;
					msg.obj = time;
					msg.arg1 = 64;
					service.handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				EventTracker.logException(service,"AlertUtils", e, true);
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Runs even after the early returns above.
			service.handler.sendEmptyMessageDelayed(1,3000L);
		}
	}

}
