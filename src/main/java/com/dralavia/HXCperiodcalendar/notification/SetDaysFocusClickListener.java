/*
 * Moves input to the days field: a click focuses daysInput and then asks the input method manager
 * to show the soft keyboard for it.
 */
package com.dralavia.HXCperiodcalendar.notification;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

final class SetDaysFocusClickListener implements OnClickListener {
	final NotificationCycleSetDaysActivity activity;

	SetDaysFocusClickListener(NotificationCycleSetDaysActivity notificationcyclesetdaysactivity) {
		activity = notificationcyclesetdaysactivity;
	}

	public final void onClick(View view) {
		// Focus comes first because the keyboard is shown for the field that holds focus.
		activity.daysInput.requestFocus();
		InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService("input_method");
		inputmethodmanager.showSoftInput(activity.daysInput, 0);
	}
}
