/*
 * Click listener that empties the SecurityActivity password field on each tap, so the next entry
 * starts from nothing.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class ClearPasswordClickListener implements View.OnClickListener {
    final SecurityActivity activity;

    ClearPasswordClickListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.passwordEditBox.setText("");
    }
}
