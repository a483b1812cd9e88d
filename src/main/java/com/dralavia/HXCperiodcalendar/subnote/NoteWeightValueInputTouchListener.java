/*
 * On touch, focuses the weight field, clears it when getWeightKg returns 0.0, shows the keyboard
 * for it, and returns false so the field still handles the touch.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class NoteWeightValueInputTouchListener implements View.OnTouchListener {
    final NoteWeightActivity activity;

    NoteWeightValueInputTouchListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.activity.weight.requestFocus();
        // Clearing a zero value lets typing start in an empty field rather than after a 0.
        if (this.activity.getWeightKg() == 0.0d) {
            this.activity.weight.setText("");
        }
        ((InputMethodManager) this.activity.getSystemService("input_method")).showSoftInput(this.activity.weight, 0);
        return false;
    }
}
