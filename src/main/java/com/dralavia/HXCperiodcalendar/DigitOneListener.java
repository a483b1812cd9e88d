/*
 * Keypad button handler that appends the digit 1 to the activity's password field on each tap.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class DigitOneListener implements View.OnClickListener {
    final SecurityActivity activity;

    DigitOneListener(SecurityActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.passwordEditBox.append("1");
    }
}
