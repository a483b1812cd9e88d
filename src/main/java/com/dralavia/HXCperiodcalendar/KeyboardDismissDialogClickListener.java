/*
 * Click listener that hides the soft keyboard using the tapped view's window token, then shows
 * SecurityActivity's dialog 0, which the password listeners also open after three wrong tries.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardDismissDialogClickListener implements View.OnClickListener {
    final SecurityActivity activity;

    KeyboardDismissDialogClickListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        activity.showDialog(0);
    }
}
