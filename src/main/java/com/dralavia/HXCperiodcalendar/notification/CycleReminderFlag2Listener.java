/*
 * Turns the reminder held in bit value 2 of the saved reminder flags on or off from a click,
 * keeping fertileToggle and fertileDetailLayout in step. Predictions must be shown, and then the
 * fertile view, or else the activity shows tip 0 or tip 1 instead. Each flag write is followed by
 * starting the notification service, and only then are the switch and the detail area updated.
 */
package com.dralavia.HXCperiodcalendar.notification;

import android.view.View;
import android.view.View.OnClickListener;

import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class CycleReminderFlag2Listener implements OnClickListener {
	final NotificationCycleReminderActivity activity;

	CycleReminderFlag2Listener(NotificationCycleReminderActivity notificationcyclereminderactivity) {
		activity = notificationcyclereminderactivity;
	}

	public final void onClick(View view) {
		if (! AppSettings.isPredictionShown(activity))
			activity.showDisabledTip(0);
		else
		if (! AppSettings.isFertileShown(activity))
			activity.showDisabledTip(1);
		
		else {
			int i = AppSettings.getReminderFlags(activity);
			if ((i & 2) == 2)
			{
				// -3 has every bit set except bit value 2, so clearing keeps all other reminders:
				// flags 7 become 5.
				i &= -3;
				AppSettings.setReminderFlags(activity,i);
				ServiceStarter.startNotificationService(activity);
				AppSettings.setToggleState(activity, activity.fertileToggle, false);
				activity.fertileDetailLayout.setVisibility(8);
			} else
			if (AppSettings.getFertilityAlert(activity).equals(""))
			{
				// nothing configured yet: open the setup for this reminder
				activity.openSetup(2);
			} else
			{
				i |= 2;
				AppSettings.setReminderFlags(activity,i);
				ServiceStarter.startNotificationService(activity);
				AppSettings.setToggleState(activity, activity.fertileToggle, true);
				activity.fertileDetailLayout.setVisibility(0);
			}
		}
	}
}
