/*
 * Opens a time picker seeded from the time shown in timeText; TimeSetListener writes the picked
 * time back, and TimePickerDismissListener clears the open state.
 */
package com.dralavia.HXCperiodcalendar.notification;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;

final class SetTimeClickListener implements OnClickListener {
	final NotificationCycleSetTimeActivity activity;

	SetTimeClickListener(NotificationCycleSetTimeActivity notificationcyclesettimeactivity) {
		activity = notificationcyclesettimeactivity;
	}

	public final void onClick(View view) {
		int i;
		// The flag is set here and cleared on dismiss, so repeat taps open no second dialog.
		if (!activity.isTimePickerShowing)
		{
			activity.isTimePickerShowing = true;
			i = 0;
			int j = 0;
			String s = activity.timeText.getText().toString().trim();
			// The hour is read before the colon and the minute after it, so 08:30 gives 8 and 30;
			// with no colon the picker starts at 0:00.
			if (s.indexOf(":") != -1)
			{
				i = Integer.parseInt(s.substring(0, s.indexOf(":")));
				j = Integer.parseInt(s.substring(1 + s.indexOf(":")));
			}
			TimePickerDialog timepickerdialog = new TimePickerDialog(activity, new TimeSetListener(this), i, j, DateFormat.is24HourFormat(activity));
			timepickerdialog.setOnDismissListener(new TimePickerDismissListener(this));
			timepickerdialog.show();
		}
	}
}
