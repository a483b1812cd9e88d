/*
 * Turns the reminder held in bit value 4 of the saved reminder flags on or off, keeping
 * ovulationToggle and ovulationDetailLayout in step. It uses the same gates as the bit 2 listener:
 * with predictions hidden the tip is 0, and with the fertile view hidden it is 1. Enabling needs a
 * stored ovulation alert, and after each flag write the notification service is started before the
 * switch changes.
 */
package com.dralavia.HXCperiodcalendar.notification;

import android.view.View;
import android.view.View.OnClickListener;

import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class CycleReminderFlag4Listener implements OnClickListener {
	final NotificationCycleReminderActivity activity;

	CycleReminderFlag4Listener(NotificationCycleReminderActivity notificationcyclereminderactivity) {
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
			if ((i & 4) == 4)
			{
				// -5 clears only bit value 4: flags 6 become 2.
				i &= -5;
				AppSettings.setReminderFlags(activity,i);
				ServiceStarter.startNotificationService(activity);
				AppSettings.setToggleState(activity, activity.ovulationToggle, false);
				activity.ovulationDetailLayout.setVisibility(8);
			} else
			if (AppSettings.getOvulationAlert(activity).equals(""))
			{
				// nothing configured yet: open the setup for this reminder
				activity.openSetup(4);
			} else
			{
				i |= 4;
				AppSettings.setReminderFlags(activity,i);
				ServiceStarter.startNotificationService(activity);
				AppSettings.setToggleState(activity, activity.ovulationToggle, true);
				activity.ovulationDetailLayout.setVisibility(0);
			}
		}
	}
}
