package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;
import android.content.Intent;

import com.dralavia.HXCperiodcalendar.notification.NotificationCycleReminderActivity;

final class CycleReminderDialogListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	CycleReminderDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Every button of the dialog opens the cycle reminder screen, because which is ignored.
	 * skipNextLockCheck runs before the new activity starts.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		activity.skipNextLockCheck();
		Intent aIntent = new Intent(activity, NotificationCycleReminderActivity.class);
		activity.startActivity(aIntent);
		dialog.dismiss();
	}
}
