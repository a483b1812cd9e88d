/*
 * Turns alarm broadcasts into status-bar reminders, with the kind of reminder chosen by the
 * intent's "id" extra. For ids 1, 2 and 4 it reads a stored JSON template from AppSettings, swaps
 * the day count saved with it for a fresh count from CycleCalculator, and posts that text. Id 64
 * posts its stored text unchanged, while id 0, or a missing id, starts the notification service
 * instead. showNotification picks the screen a tap opens and logs one event per kind. It uses the
 * id as both the PendingIntent request code and the notification id, so a new reminder of one kind
 * replaces the old one.
 */
package com.dralavia.HXCperiodcalendar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.crashreport.CycleCalculator;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ids other than 0, 1, 2, 4 and 64 match no case and do nothing.
        switch (intent.getIntExtra("id", 0)) {
            case 0:
                ServiceStarter.startNotificationService(context);
                break;
            case 1:
                String notification_coming = AppSettings.getPeriodNotification(context);
                // An empty stored value falls back to the built-in text with 2 filled in and posts
                // it without sound; a stored template is posted with sound.
                if (notification_coming.equals("")) {
                    showNotification(context, 1, context.getString(R.string.period_is_coming_in_days, 2), false);
                } else {
                    try {
                        JSONObject object = new JSONObject(notification_coming);
                        // The template keeps the day count it was written with (default 1), and
                        // replace swaps every occurrence of those digits in the text. Example: day
                        // 3, describe "in 3 days" and an estimate of 2 give "in 2 days".
                        int old_day = object.optInt("day", 1);
                        String describe = object.optString("describe", "");
                        CycleCalculator calculator = new CycleCalculator();
                        int estimate = calculator.daysToNextPeriod(context);
                        describe = describe.replace(old_day + "", estimate + "");

                        showNotification(context, 1, describe, true);
                    } catch (JSONException e) {
                        EventTracker.logException(context, "AlertBroadcastReceiver",e, true);
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                try {
                    // There is no empty check here, so an empty or malformed stored value throws
                    // JSONException, which is only logged.
                    JSONObject m_object = new JSONObject(AppSettings.getFertilityAlert(context));
                    // Same substitution as case 1, but with the fertile-window count and a default
                    // day of 0.
                    int old_day = m_object.optInt("day", 0);
                    String m_describe = m_object.optString("describe", "");
                    CycleCalculator m_calculator = new CycleCalculator();
                    int m_estimate = m_calculator.daysToFertile(context);
                    m_describe = m_describe.replace(old_day + "", m_estimate + "");

                    showNotification(context, 2, m_describe, true);
                } catch (JSONException e) {
                    EventTracker.logException(context, "AlertBroadcastReceiver2",e, true);
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    // Same substitution with the ovulation count; a bad stored value is logged and
                    // nothing is shown.
                    JSONObject m_object2 = new JSONObject(AppSettings.getOvulationAlert(context));
                    int old_day = m_object2.optInt("day", 0);
                    String m_describe = m_object2.optString("describe", "");
                    CycleCalculator m_calculator = new CycleCalculator();
                    int m_estimate = m_calculator.daysToOvulation(context);
                    m_describe = m_describe.replace(old_day + "", m_estimate + "");
                    showNotification(context, 4, m_describe, true);
                } catch (JSONException e) {
                    EventTracker.logException(context, "AlertBroadcastReceiver3",e, true);
                    e.printStackTrace();
                }
                break;
            case 64:
                String notification_no_input = AppSettings.getNoInputNotification(context);
                // The no-input reminder has no day to substitute; empty storage falls back to the
                // default string, posted without sound.
                if (notification_no_input.equals("")) {
                    showNotification(context, 64, context.getString(R.string.period_input_default_notificaiton_text), false);
                } else {
                    try {
                        JSONObject object = new JSONObject(notification_no_input);
                        String describe = object.optString("describe", "");
                        showNotification(context, 64, describe, true);
                    } catch (JSONException e) {
                        EventTracker.logException(context, "AlertBroadcastReceiver4",e, true);
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     * sound selects DEFAULT_ALL, which adds the default sound, vibration and lights to the
     * notification.
     */
    private static void showNotification(Context context, int notificationId,
                                         String message, boolean sound) {
        String title = context.getString(R.string.app_name);
        int icon = R.drawable.notification_icon;
        long when = System.currentTimeMillis();

        // Ids 1, 2 and 4 open MainActivity with the id passed as "type"; 64 opens the calendar
        // entry screen for today's date.
        Intent launchMainApp = null;
        switch (notificationId) {
            case 1:
                launchMainApp = buildLaunchIntent(context, 1);
                EventTracker.logEvent(context, "通知/弹出/经期开始");
                break;
            case 2:
                launchMainApp = buildLaunchIntent(context, 2);
                EventTracker.logEvent(context, "通知/弹出/受孕期");
                break;
            case 4:
                launchMainApp = buildLaunchIntent(context, 4);
                EventTracker.logEvent(context, "通知/弹出/排卵日");
                break;
            case 64:
                launchMainApp = new Intent(context, CalendarEntryActivity.class);
                Date date = new Date();
                // Date counts years from 1900 and months from 0; both values go to toMillis in
                // those forms after the year is offset.
                date.setTime(System.currentTimeMillis());
                launchMainApp.putExtra("date",
                        AppSettings.dateUtil.toMillis((date.getYear() + 1900), date.getMonth(),
                                date.getDate()));
                launchMainApp.putExtra("from_notification", true);
                launchMainApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EventTracker.logEvent(context,"通知/弹出/预测_经期未输入");
                break;
            default:
                break;
        }
        // With the notification id as request code, each kind keeps its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes its extras when that kind is posted again.
        PendingIntent intent = PendingIntent.getActivity(context, notificationId,
                launchMainApp, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, context.getString(R.string.app_name),
                when);

        notification.setLatestEventInfo(context, title, message, intent);
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        if (sound) {
            notification.defaults = Notification.DEFAULT_ALL;
        }
        nm.notify(notificationId, notification);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a receiver's context
     * rather than from an activity.
     */
    private static Intent buildLaunchIntent(Context context, int notificationId) {
        Intent launchMainApp = new Intent(context, MainActivity.class);
        launchMainApp.putExtra("from_notification", true);
        launchMainApp.putExtra("type", notificationId);
        launchMainApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return launchMainApp;
    }


}
