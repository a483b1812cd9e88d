/*
 * Click listener for SecurityActivity that closes the soft keyboard attached to the tapped view's
 * window, then hands control to the static send-email dialog helper.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardHideActionClickListener implements View.OnClickListener {
    final SecurityActivity activity;

    KeyboardHideActionClickListener(SecurityActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the keyboard first, then offers the password by e-mail (showSendEmailDialog).
     */
    @Override
    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests hiding with no extra conditions; the window token has to come from a
        // view in the window that currently owns the keyboard.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        SecurityActivity.showSendEmailDialog(activity);
    }
}
