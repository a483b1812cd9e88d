/*
 * A dialog button handler that does nothing but dismiss the dialog it is attached to, whichever
 * button was pressed.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final BackupActivity activity;
	
	
	DismissDialogListener(BackupActivity backup_activity) {
        super();
		this.activity = backup_activity;
		
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
