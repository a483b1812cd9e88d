/*
 * Reschedules reminder alarms. onCreate cancels earlier alert broadcasts and arms an hourly
 * repeating broadcast. It stores now as the start of a one-hour window and runs an
 * AlertScheduleTask on a new thread. scheduleAlert computes one alert type's reminder time and
 * posts it to the handler. setAlarm arms a one-shot alarm only for times inside the window. All
 * alarms share one action and differ by request code. migrateAlerts and saveAlert convert
 * reminders saved as text into JSON.
 */
package com.dralavia.HXCperiodcalendar.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.CycleCalculator;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationService extends Service {
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("notification service", "start");
		// cancel notification
		AlarmManager am1 = (AlarmManager) getSystemService(ALARM_SERVICE);
		// PendingIntent matching ignores extras, so each cancel removes the alarm registered with
		// this action and that request code.
		cancelAlert(NotificationService.this, am1, 0);
		cancelAlert(NotificationService.this, am1, 1);
		cancelAlert(NotificationService.this, am1, 2);
		cancelAlert(NotificationService.this, am1, 4);
		cancelAlert(NotificationService.this, am1, 64);

		// repeat the alert check every hour
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent broadIntent = new Intent();
		broadIntent.setAction("com.dralavia.HXCperiodcalendar.alert_notification");
		broadIntent.putExtra("id", 0);
		PendingIntent pendBroadIntent = PendingIntent.getBroadcast(this, 0,
				broadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		long now = System.currentTimeMillis();
		am.setRepeating(AlarmManager.RTC_WAKEUP, now + 3600 * 1000L, 3600 * 1000L,
				pendBroadIntent);
		// setAlarm reads this back as the start of its one-hour window.
		AppSettings.setAlarmScheduleTime(this, now);

		// set notifications
		Thread thread = new Thread(new AlertScheduleTask(this));
		thread.start();
	}

	/**
	 * alert is a JSON string with day, hour and minute, or empty. type 1 uses daysToNextPeriod, 2
	 * daysToFertile and 4 daysToOvulation; other types get -1 and nothing is sent. A parse failure
	 * is logged and nothing is scheduled.
	 */
	static void scheduleAlert(NotificationService service, Context mContext, String alert, int type) {
		int day = 2;
		if (!alert.equals("")) {
			int ddd;
			int hour;
			int minute;
			try {
				JSONObject alarm = new JSONObject(alert);
				ddd = alarm.optInt("day", 0);
				hour = alarm.optInt("hour", 0);
				minute = alarm.optInt("minute", 0);
			} catch (JSONException e) {
				EventTracker.logException(mContext, "AlertUtils2", e, true);
				e.printStackTrace();
				return;
			}
			CycleCalculator calculator = new CycleCalculator();
			int daysLeft;
			switch (type) {
			case 1:
				daysLeft = calculator.daysToNextPeriod(mContext);
				break;
			case 2:
				daysLeft = calculator.daysToFertile(mContext);
				break;
			case 4:
				daysLeft = calculator.daysToOvulation(mContext);
				break;
			default:
				daysLeft = -1;
				break;
			}
			if (daysLeft != -1) {
				// The saved offset replaces the default 2 in three cases: it is exactly 2, it is
				// above 2 and no more than daysLeft, or both it and daysLeft are below 2. With
				// daysLeft 10, ddd 3 is kept and ddd 1 falls back to 2; with daysLeft 3, ddd 5
				// falls back to 2.
				if ((ddd <= 2 || ddd <= daysLeft) && (ddd >= 2 || daysLeft < 2)) {
					day = ddd;
				}
				// Fires daysLeft minus day days from today at the saved hour and minute; daysLeft
				// 10 and day 3 fire in 7 days. If day exceeds daysLeft, nothing is sent.
				if (day <= daysLeft) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.add(Calendar.DAY_OF_YEAR, daysLeft - day);
					calendar.set(Calendar.HOUR_OF_DAY, hour);
					calendar.set(Calendar.MINUTE, minute);
					calendar.set(Calendar.SECOND, 0);
					calendar.set(Calendar.MILLISECOND, 0);
					// The handler gets what 0, the fire time in milliseconds as a Long in obj, and
					// the type in arg1.
					Message message = Message.obtain();
					message.what = 0;
					message.obj = calendar.getTimeInMillis();
					message.arg1 = type;
					service.handler.sendMessage(message);
				}
			}
		} else {
			// without a saved alert only the period gets one, two days ahead at noon
			switch (type) {
			case 1:
				int daysLeft = new CycleCalculator().daysToNextPeriod(mContext);
				// daysLeft 5 gives noon three days from today; fewer than 2 days left sends
				// nothing.
				if (daysLeft != -1 && 2 <= daysLeft) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());
					daysLeft -= 2;
					calendar.add(Calendar.DAY_OF_YEAR, daysLeft);
					calendar.set(Calendar.HOUR_OF_DAY, 12);
					calendar.set(Calendar.MINUTE, 0);
					calendar.set(Calendar.SECOND, 0);
					calendar.set(Calendar.MILLISECOND, 0);
					Message message = Message.obtain();
					message.what = 0;
					message.obj = calendar.getTimeInMillis();
					message.arg1 = type;
					service.handler.sendMessage(message);
				}
				break;
			default:
				break;
			}
		}
	}

	static void setAlarm(NotificationService service, long time, int id) {
		long start = AppSettings.getAlarmScheduleTime(service);
		// only alarms inside the current hourly window are set
		if (time >= start && time < 3600 * 1000L + start) {
			AlarmManager am = (AlarmManager) service.getSystemService(ALARM_SERVICE);
			Intent broadIntent = new Intent();
			broadIntent.setAction("com.dralavia.HXCperiodcalendar.alert_notification");
			broadIntent.putExtra("id", id);
			// Request code id with FLAG_UPDATE_CURRENT makes a later call for the same id replace
			// this alarm rather than add another.
			am.set(AlarmManager.RTC_WAKEUP, time, PendingIntent.getBroadcast(service,
					id, broadIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
	}

	private static void cancelAlert(Context mContext, AlarmManager am, int id) {

		Intent broadIntent = new Intent();
		broadIntent.setAction("com.dralavia.HXCperiodcalendar.alert_notification");
		broadIntent.putExtra("id", id);
		// Built exactly as in setAlarm so the PendingIntent matches the alarm to cancel.
		PendingIntent pendBroadIntent = PendingIntent.getBroadcast(mContext,
				id, broadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		am.cancel(pendBroadIntent);

	}

	// converts alerts stored in the old "day#hour:minute" form
	static void migrateAlerts(Context mContext) {
		String periodAlert = AppSettings.getPreferences(mContext).getString("period_alert", "");
		// Bits 2 and 4 are cleared when neither an old nor a new fertility or ovulation alert
		// exists; the period bit is never changed here. The flags are written back even when
		// unchanged.
		int flags = AppSettings.getReminderFlags(mContext);
		if (!periodAlert.equals("")) {
			saveAlert(mContext, periodAlert, 1);
		}
		String fertilityAlert = AppSettings.getPreferences(mContext).getString("fertility_alert", "");
		if (!fertilityAlert.equals("")) {
			saveAlert(mContext, fertilityAlert, 2);
		} else if (AppSettings.getFertilityAlert(mContext).equals("") && (flags & 2) == 2) {
			flags &= ~2;
		}
		String ovulationAlert = AppSettings.getPreferences(mContext).getString("ovulation_alert", "");
		if (!ovulationAlert.equals("")) {
			saveAlert(mContext, ovulationAlert, 4);
		} else if (AppSettings.getOvulationAlert(mContext).equals("") && (flags & 4) == 4) {
			flags &= ~4;
		}
		AppSettings.setReminderFlags(mContext, flags);
	}

	/**
	 * Parses "day#hour:minute", e.g. "3#20:30" into day 3, hour 20, minute 30. It stores these as
	 * JSON with a describe text under the type's new setting and empties the old key. A missing
	 * '#' or ':' or a non-number throws; the error is logged and the old key kept. Types other
	 * than 1, 2 or 4 store nothing.
	 */
	private static void saveAlert(Context mContext, String s, int type) {

		try {
			int ddd;
			int hour;
			int minute;

			String day = s.substring(0, s.indexOf("#"));
			ddd = Integer.parseInt(day);

			String time = s.substring(s.indexOf("#") + 1);
			hour = Integer.parseInt(time.substring(0, time.indexOf(":")));
			minute = Integer.parseInt(time.substring(time.indexOf(":") + 1));

			try {
				JSONObject alarm = new JSONObject();
				alarm.put("hour", hour);
				alarm.put("minute", minute);
				alarm.put("day", ddd);

				switch (type) {
				case 1:
					alarm.put("describe", mContext.getString(
							R.string.period_is_coming_in_day, ddd));
					AppSettings.setPeriodAlert(mContext, alarm.toString());
					AppSettings.getPreferences(mContext).edit()
							.putString("period_alert", "").commit();
					break;
				case 2:
					alarm.put("describe", mContext.getString(
							R.string.fertility_is_coming_in_day, ddd));
					AppSettings.setFertilityAlert(mContext, alarm.toString());
					AppSettings.getPreferences(mContext).edit()
							.putString("fertility_alert", "").commit();
					break;

				case 4:
					alarm.put("describe", mContext.getString(
							R.string.ovulation_is_coming_in_day, ddd));
					AppSettings.setOvulationAlert(mContext, alarm.toString());
					AppSettings.getPreferences(mContext).edit()
							.putString("ovulation_alert", "").commit();
					break;
				}

			} catch (JSONException e) {
				EventTracker.logException(mContext, "AlertUtils3", e, true);
				e.printStackTrace();
			}

		} catch (Exception e) {
			EventTracker.logException(mContext, "AlertUtils4", e, true);
			e.printStackTrace();
		}

	}

	Handler handler = new NotificationHandler(this);

}
