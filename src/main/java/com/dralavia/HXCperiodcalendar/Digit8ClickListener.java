/*
 * Click listener that appends the digit 8 to the end of the SecurityActivity password field, one
 * character per tap.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class Digit8ClickListener implements View.OnClickListener {
    final SecurityActivity activity;

    Digit8ClickListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.passwordEditBox.append("8");
    }
}
