/*
 * Toggle handler that switches the password screen between the app's own button layout and the
 * system soft keyboard, using the activity's passwordVisible flag as the current mode.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class PasswordVisibilityListener implements View.OnClickListener {
    final SecurityActivity activity;

    PasswordVisibilityListener(SecurityActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Switches between the on-screen button layout and the system soft keyboard
        if (!this.activity.passwordVisible) {
            // 0 is View.VISIBLE and 8 below is View.GONE; the keyboard is hidden so only the
            // on-screen keypad remains.
            this.activity.buttonLayout.setVisibility(0);
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
            this.activity.passwordVisible = true;
            return;
        }
        this.activity.buttonLayout.setVisibility(8);
        ((InputMethodManager) this.activity.getSystemService("input_method")).toggleSoftInput(2, 2);
        this.activity.passwordVisible = false;
    }
}
