/*
 * On touch, clears the in field when its trimmed text is a number equal to zero, then returns
 * false so normal touch handling continues.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.view.MotionEvent;
import android.view.View;

final class NoteWeightDecimalInputTouchListener implements View.OnTouchListener {
    final NoteWeightActivity activity;

    NoteWeightDecimalInputTouchListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        String text = this.activity.in.getText().toString().trim();
        if (!(text.equals("") || text.equals("."))) {
            try {
                // Comparing with 0.0d catches "0", "00" and "0.00" alike; "-0" parses to -0.0,
                // which also equals 0.0.
                if (Double.valueOf(Double.parseDouble(text)).doubleValue() == 0.0d) {
                    this.activity.in.setText("");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
