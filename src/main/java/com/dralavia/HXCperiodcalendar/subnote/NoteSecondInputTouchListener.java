/*
 * On touch, focuses the height field, clears it when getHeightCm reads 0.0 so typing starts from
 * an empty field, and shows the keyboard for it.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class NoteSecondInputTouchListener implements View.OnTouchListener {
    final NoteWeightActivity activity;

    NoteSecondInputTouchListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.activity.height.requestFocus();
        if (this.activity.getHeightCm() == 0.0d) {
            this.activity.height.setText("");
        }
        ((InputMethodManager) this.activity.getSystemService("input_method")).showSoftInput(this.activity.height, 0);
        // Returning false leaves the event unconsumed, so the field's own touch handling still
        // runs.
        return false;
    }
}
