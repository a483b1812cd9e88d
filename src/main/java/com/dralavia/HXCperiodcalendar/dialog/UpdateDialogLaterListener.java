/*
 * Later-button handler of the update prompt. It stores the update-later flag as 1 and closes the
 * dialog, without recording which version was declined.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class UpdateDialogLaterListener implements DialogInterface.OnClickListener {
	final UpdateDialog owner;
	private final Context context;

	UpdateDialogLaterListener(UpdateDialog updateDialog, Context context2) {
		owner = updateDialog;
		context = context2;
	}

	@Override
	public final void onClick(DialogInterface arg0, int which) {
		AppSettings.setUpdateLater(context, 1);
		arg0.dismiss();
	}
}
