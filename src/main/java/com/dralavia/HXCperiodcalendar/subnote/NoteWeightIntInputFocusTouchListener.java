/*
 * On touch, focuses the ft field, moves the cursor to its end, clears the field when its text
 * parses as the integer 0, and shows the keyboard.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class NoteWeightIntInputFocusTouchListener implements View.OnTouchListener {
    final NoteWeightActivity activity;

    NoteWeightIntInputFocusTouchListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.activity.ft.requestFocus();
        if (this.activity.ft.getText() != null) {
            // setSelection with the full length puts the cursor after the last character.
            this.activity.ft.setSelection(this.activity.ft.getText().toString().length());
            String text = this.activity.ft.getText().toString().trim();
            if (!(text.equals("") || text.equals("."))) {
                try {
                    // parseInt accepts only whole numbers: "0" and "000" clear the field, while
                    // "0.5" throws, is caught and logged, and leaves the text unchanged.
                    if (Integer.valueOf(Integer.parseInt(text)).intValue() == 0) {
                        this.activity.ft.setText("");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        ((InputMethodManager) this.activity.getSystemService("input_method")).showSoftInput(this.activity.ft, 0);
        return false;
    }
}
