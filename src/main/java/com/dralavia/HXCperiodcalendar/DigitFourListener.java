/*
 * Keypad button handler that appends the digit 4 to the activity's password field on each tap.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class DigitFourListener implements View.OnClickListener {
    final SecurityActivity activity;

    DigitFourListener(SecurityActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.passwordEditBox.append("4");
    }
}
