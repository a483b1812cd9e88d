/*
 * Click handler that focuses the length input and asks the input method to show the soft keyboard
 * for it. Focus is requested first so the keyboard attaches to that field.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LengthShowKeyboardListener implements View.OnClickListener {
    final LengthActivity activity;

    LengthShowKeyboardListener(LengthActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.dataInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.dataInput, 0);
    }
}
