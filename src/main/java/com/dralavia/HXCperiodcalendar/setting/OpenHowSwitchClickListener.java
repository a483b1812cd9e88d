/*
 * A view click handler that opens HowSwitchActivity from the backup screen, using an explicit
 * Intent with no extras.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.view.View;

final class OpenHowSwitchClickListener implements View.OnClickListener {
    final BackupActivity activity;

	
	
	OpenHowSwitchClickListener(BackupActivity backup_activity) {
		this.activity = backup_activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(this.activity, HowSwitchActivity.class);
		this.activity.startActivity(intent);
	}
}
