package com.dralavia.HXCperiodcalendar.notification;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

final class SetDaysDoneClickListener implements OnClickListener {
	final NotificationCycleSetDaysActivity activity;

	SetDaysDoneClickListener(NotificationCycleSetDaysActivity notificationcyclesetdaysactivity) {
		activity = notificationcyclesetdaysactivity;
	}

	public final void onClick(View view) {
		// The keyboard is hidden before endEditing runs. Any view's window token in this window
		// works for that.
		InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService("input_method");
		inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		activity.endEditing();
	}
}
