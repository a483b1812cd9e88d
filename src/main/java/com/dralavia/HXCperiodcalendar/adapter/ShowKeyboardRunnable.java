/*
 * Toggles the soft keyboard through the system InputMethodManager, using the adapter's context.
 * The rename dialog code posts it 100 ms after showing the dialog.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
	final CustomizeSympListAdapter adapter;

	ShowKeyboardRunnable(CustomizeSympListAdapter custsymplistadapter) {
		adapter = custsymplistadapter;
	}

	@Override
	public final void run() {
		((InputMethodManager) adapter.context
				.getSystemService("input_method"))
				.toggleSoftInput(2, 2);
	}
}
