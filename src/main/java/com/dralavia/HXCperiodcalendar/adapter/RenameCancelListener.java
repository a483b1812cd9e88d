/*
 * When the rename dialog is cancelled, for example with the back key, clears the hosting
 * BaseActivity's dialogShowing flag so SympTextClickListener can open the dialog again.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.BaseActivity;

final class RenameCancelListener implements DialogInterface.OnCancelListener {
	final CustomizeSympListAdapter adapter;

	RenameCancelListener(CustomizeSympListAdapter custsymplistadapter) {
		adapter = custsymplistadapter;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		((BaseActivity) adapter.context).dialogShowing = false;
	}
}
