/*
 * A dialog button handler that opens the app's store listing page. It first tries the intent from
 * IntentHelper.createMarketIntent, and if no activity can handle that intent it starts the one
 * from createFallbackIntent for the same address.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.IntentHelper;

final class RateAppClickListener implements DialogInterface.OnClickListener {
	final BackupActivity activity;

	

	RateAppClickListener(BackupActivity backup_activity) {
		this.activity = backup_activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		try {
			this.activity.startActivity(IntentHelper.createMarketIntent("http://play.google.com/store/apps/details?id=com.dralavia.HXCperiodcalendar"));
		} catch(ActivityNotFoundException e) {
			this.activity.startActivity(IntentHelper.createFallbackIntent("http://play.google.com/store/apps/details?id=com.dralavia.HXCperiodcalendar"));
		}
	}
}
