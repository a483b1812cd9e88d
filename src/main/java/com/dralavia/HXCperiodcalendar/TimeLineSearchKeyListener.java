/*
 * Hides the soft keyboard when Enter is pressed in the timeline search field.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class TimeLineSearchKeyListener implements View.OnKeyListener {
	final TimeLineActivity activity;

	TimeLineSearchKeyListener(TimeLineActivity activity) {
		this.activity = activity;
	}

	public final boolean onKey(View v, int keyCode, KeyEvent event) {

		// 66 is KeyEvent.KEYCODE_ENTER.
		if (keyCode == 66) {
			((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		// Returning false still lets the field handle the key.
		return false;

	}
}
