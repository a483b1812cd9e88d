/*
 * Makes the back key close the log screen while ovulationDialog is up. It dismisses the dialog,
 * calls skipNextLockCheck, finishes the activity and returns true so the key is consumed; other
 * keys return false.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class LogProgressDialogKeyListener implements DialogInterface.OnKeyListener
{
	final LogActivity activity;
	
	LogProgressDialogKeyListener(LogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			activity.ovulationDialog.dismiss();
			activity.skipNextLockCheck();
			activity.finish();
			return true;
		}
		return false;
	}
}
