/*
 * Keypad button handler that appends the digit 3 to the activity's password field on each tap.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class DigitThreeListener implements View.OnClickListener {
    final SecurityActivity activity;

    DigitThreeListener(SecurityActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.passwordEditBox.append("3");
    }
}
