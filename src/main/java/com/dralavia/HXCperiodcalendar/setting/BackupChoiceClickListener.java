/*
 * Handles a pick in the auto-backup type list: it saves the picked index as the backup type,
 * checks the auto-backup box, shows the matching label under it and closes the dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class BackupChoiceClickListener implements DialogInterface.OnClickListener {
    final BackupActivity activity;
	/**
	 * Labels indexed by the same position that arrives as which, so their order must match the
	 * dialog's items.
	 */
	private final String[] choices;
	
	
	BackupChoiceClickListener(BackupActivity backup_activity, String[] choices) {
		this.activity = backup_activity;
        this.choices = choices;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppSettings.setAutoBackupType(this.activity, which);
		this.activity.autoBackupCheckbox.setChecked(true);
		// 0 is View.VISIBLE, which shows the label before its text is set.
		this.activity.backupTypeTip.setVisibility(0);
		this.activity.backupTypeTip.setText(this.choices[which]);
		dialog.dismiss();
	}
}
