/*
 * Makes the back key close the log screen while fertileDialog is up. It dismisses the dialog,
 * calls skipNextLockCheck, finishes the activity and returns true to consume the key; other keys
 * pass through.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class LogDialogKeyListener implements DialogInterface.OnKeyListener
{
	final LogActivity activity;
	
	LogDialogKeyListener(LogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			activity.fertileDialog.dismiss();
			activity.skipNextLockCheck();
			activity.finish();
			return true;
		}
		return false;
	}
}
