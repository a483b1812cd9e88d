/*
 * Raises the day count on NotificationCycleSetDaysActivity when clicked, by calling changeDays
 * with true; how the count changes is left to the activity.
 */
package com.dralavia.HXCperiodcalendar.notification;

import android.view.View;
import android.view.View.OnClickListener;

final class SetDaysIncreaseClickListener implements OnClickListener {
	final NotificationCycleSetDaysActivity activity;

	SetDaysIncreaseClickListener(NotificationCycleSetDaysActivity notificationcyclesetdaysactivity) {
		activity = notificationcyclesetdaysactivity;
	}

	public final void onClick(View view) {
		activity.changeDays(true);
	}
}
