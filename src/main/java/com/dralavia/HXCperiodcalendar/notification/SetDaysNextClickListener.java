package com.dralavia.HXCperiodcalendar.notification;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

final class SetDaysNextClickListener implements OnClickListener {
	final NotificationCycleSetDaysActivity activity;

	SetDaysNextClickListener(NotificationCycleSetDaysActivity notificationcyclesetdaysactivity) {
		activity = notificationcyclesetdaysactivity;
	}

	public final void onClick(View view) {
		InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService("input_method");
		inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		// The order is: close the keyboard, run endEditing, pass on the model code, save, and only
		// then open the time screen.
		activity.endEditing();
		Intent intent = new Intent(activity, com.dralavia.HXCperiodcalendar.notification.NotificationCycleSetTimeActivity.class);
		// The same reminder code (1, 2, 4 or 64) is passed on under the key "model".
		intent.putExtra("model", activity.model);
		activity.save();
		activity.startActivity(intent);
	}

}
