/*
 * Hides the soft keyboard and saves the time on NotificationCycleSetTimeActivity when clicked,
 * without calling finishEditing.
 */
package com.dralavia.HXCperiodcalendar.notification;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

final class SetTimeHideKeyboardClickListener implements OnClickListener {
	final NotificationCycleSetTimeActivity activity;

	SetTimeHideKeyboardClickListener(NotificationCycleSetTimeActivity notificationcyclesettimeactivity) {
		activity = notificationcyclesettimeactivity;
	}

	public final void onClick(View view) {
		InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService("input_method");
		inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		// Only saveTime runs here; the done listener is the one that also calls finishEditing.
		activity.saveTime();
	}
}
