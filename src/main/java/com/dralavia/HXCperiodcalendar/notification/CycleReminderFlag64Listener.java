/*
 * Turns the reminder held in bit 0x40 (64) of the saved reminder flags on or off, keeping
 * periodInputToggle and periodInputDetailLayout in step. Unlike the bit 2 and bit 4 listeners, it
 * only checks that predictions are shown, so a hidden fertile view does not block it. Each flag
 * write is followed by starting the notification service.
 */
package com.dralavia.HXCperiodcalendar.notification;

import android.view.View;
import android.view.View.OnClickListener;

import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class CycleReminderFlag64Listener implements OnClickListener {
	final NotificationCycleReminderActivity activity;

	CycleReminderFlag64Listener(NotificationCycleReminderActivity notificationcyclereminderactivity) {
		activity = notificationcyclereminderactivity;
	}

	public final void onClick(View view) {
		if (! AppSettings.isPredictionShown(activity))
			activity.showDisabledTip(0);
		else {
			int i = AppSettings.getReminderFlags(activity);
			if ((i & 0x40) == 64)
			{
				// -65 clears only bit 64: flags 70 become 6.
				i &= -65;
				AppSettings.setReminderFlags(activity,i);
				ServiceStarter.startNotificationService(activity);
				AppSettings.setToggleState(activity, activity.periodInputToggle, false);
				activity.periodInputDetailLayout.setVisibility(8);
			} else
			if (AppSettings.getNoInputNotification(activity).equals(""))
			{
				// nothing configured yet: open the setup for this reminder
				activity.openSetup(64);
			} else
			{
				i |= 0x40;
				AppSettings.setReminderFlags(activity,i);
				ServiceStarter.startNotificationService(activity);
				AppSettings.setToggleState(activity, activity.periodInputToggle, true);
				activity.periodInputDetailLayout.setVisibility(0);
			}
		}
	}
}
