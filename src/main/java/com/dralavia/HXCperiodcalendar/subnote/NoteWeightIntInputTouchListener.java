/*
 * On touch, empties the ft field when its trimmed text is an integer equal to zero, then returns
 * false so the touch is not consumed.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.view.MotionEvent;
import android.view.View;

final class NoteWeightIntInputTouchListener implements View.OnTouchListener {
    final NoteWeightActivity activity;

    NoteWeightIntInputTouchListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        String text = this.activity.ft.getText().toString().trim();
        if (!(text.equals("") || text.equals("."))) {
            try {
                // Text such as "1.5" fails parseInt, is logged, and leaves the field as it is.
                if (Integer.valueOf(Integer.parseInt(text)).intValue() == 0) {
                    this.activity.ft.setText("");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
