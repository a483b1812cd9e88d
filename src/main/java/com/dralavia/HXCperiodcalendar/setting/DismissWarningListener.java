/*
 * A dialog button handler that only dismisses the dialog, whichever button triggered it.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

final class DismissWarningListener implements DialogInterface.OnClickListener {
    final BackupActivity activity;
	
	
	DismissWarningListener(BackupActivity backup_activity) {
		this.activity = backup_activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
