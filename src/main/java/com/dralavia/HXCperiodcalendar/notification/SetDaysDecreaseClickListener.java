/*
 * Lowers the day count on NotificationCycleSetDaysActivity when clicked, by calling changeDays
 * with false; the activity makes the actual change.
 */
package com.dralavia.HXCperiodcalendar.notification;

import android.view.View;
import android.view.View.OnClickListener;

final class SetDaysDecreaseClickListener implements OnClickListener {
	final NotificationCycleSetDaysActivity activity;

	SetDaysDecreaseClickListener(NotificationCycleSetDaysActivity notificationcyclesetdaysactivity) {
		activity = notificationcyclesetdaysactivity;
	}

	public final void onClick(View view) {
		activity.changeDays(false);
	}
}
