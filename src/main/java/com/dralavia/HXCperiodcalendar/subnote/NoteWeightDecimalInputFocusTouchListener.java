/*
 * On touch, focuses the in field, moves the cursor to its end, clears the field when its text
 * parses to zero, and shows the keyboard. Only numeric zero is cleared: "0.0" is cleared, while
 * "0.5" is kept.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class NoteWeightDecimalInputFocusTouchListener implements View.OnTouchListener {
    final NoteWeightActivity activity;

    NoteWeightDecimalInputFocusTouchListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.activity.in.requestFocus();
        if (this.activity.in.getText() != null) {
            this.activity.in.setSelection(this.activity.in.getText().toString().length());
            String text = this.activity.in.getText().toString().trim();
            // Empty text and a lone "." are skipped before parsing; any other text that won't
            // parse, such as "1.2.3", is caught and only logged.
            if (!(text.equals("") || text.equals("."))) {
                try {
                    if (Double.valueOf(Double.parseDouble(text)).doubleValue() == 0.0d) {
                        this.activity.in.setText("");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        ((InputMethodManager) this.activity.getSystemService("input_method")).showSoftInput(this.activity.in, 0);
        return false;
    }
}
