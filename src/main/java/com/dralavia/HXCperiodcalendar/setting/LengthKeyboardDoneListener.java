/*
 * Click handler for the length screen's done action. The saving itself happens in
 * LengthActivity.saveLength, which receives the activity only after the keyboard tied to the
 * clicked view's window is hidden.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LengthKeyboardDoneListener implements View.OnClickListener {
    final LengthActivity activity;

    LengthKeyboardDoneListener(LengthActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the keyboard first, then hands the activity to the static
        // LengthActivity.saveLength.
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        LengthActivity.saveLength(activity);
    }
}
