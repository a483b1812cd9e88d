/*
 * Completes time editing on NotificationCycleSetTimeActivity when clicked; unlike
 * SetTimeHideKeyboardClickListener, it also calls finishEditing after saving.
 */
package com.dralavia.HXCperiodcalendar.notification;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

final class SetTimeDoneClickListener implements OnClickListener {
	final NotificationCycleSetTimeActivity activity;

	SetTimeDoneClickListener(NotificationCycleSetTimeActivity notificationcyclesettimeactivity) {
		activity = notificationcyclesettimeactivity;
	}

	public final void onClick(View view) {
		// hideSoftInputFromWindow below uses the clicked view's window token to name the window
		// whose keyboard is hidden.
		InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService("input_method");
		// The order is: close the keyboard, run saveTime, then finishEditing.
		inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		activity.saveTime();
		activity.finishEditing();
	}
}
