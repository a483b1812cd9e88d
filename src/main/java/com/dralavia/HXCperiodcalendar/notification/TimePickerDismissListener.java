/*
 * Clears isTimePickerShowing on the activity, reached through SetTimeClickListener, when the time
 * picker closes, so the next tap can open a new picker.
 */
package com.dralavia.HXCperiodcalendar.notification;

import android.content.DialogInterface;

final class TimePickerDismissListener implements android.content.DialogInterface.OnDismissListener {
	final SetTimeClickListener listener;

	TimePickerDismissListener(SetTimeClickListener settimeclicklistener) {
		listener = settimeclicklistener;
	}

	public final void onDismiss(DialogInterface dialoginterface) {
		listener.activity.isTimePickerShowing = false;
	}
}
