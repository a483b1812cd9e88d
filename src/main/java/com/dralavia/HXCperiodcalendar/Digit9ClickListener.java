/*
 * Click listener that appends the digit 9 to the end of the SecurityActivity password field, one
 * character per tap.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class Digit9ClickListener implements View.OnClickListener {
    final SecurityActivity activity;

    Digit9ClickListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.passwordEditBox.append("9");
    }
}
