/*
 * Click handler that lowers the day count on the length screen by one. It reads the field into the
 * activity's shared initialValue, steps it down if it is above zero, writes it back with the
 * cursor at the end, and picks the singular or plural unit label.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.text.Editable;
import android.text.Selection;
import android.view.View;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class LengthDecrementListener implements View.OnClickListener {
    final LengthActivity activity;

    LengthDecrementListener(LengthActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // Steps from the number in the field, so a typed value is not lost.
        try {
            activity.initialValue = Integer.parseInt(activity.dataInput.getText().toString());
        } catch (NumberFormatException e) {
            // If the text is not a number, the failure is logged and initialValue keeps its
            // earlier value, so the step starts from that.
            EventTracker.logException(activity, "LengthDecrementListener", e, false);
            e.printStackTrace();
        }
        // Zero is the floor, so at 0 a click changes nothing. For example, a field holding "1"
        // becomes 0, and the label shows day.
        if (activity.initialValue > 0) {
            activity.initialValue--;

            activity.dataInput.setText(String.valueOf(activity.initialValue));
            Editable editable = activity.dataInput.getText();
            Selection.setSelection(editable, editable.length());

            if (activity.initialValue > 1) {
                activity.unitText.setText(activity.getString(R.string.days));
            } else {
                activity.unitText.setText(activity.getString(R.string.day));
            }
        }
    }
}
