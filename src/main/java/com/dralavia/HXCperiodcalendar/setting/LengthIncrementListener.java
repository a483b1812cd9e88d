/*
 * Click handler that raises the length screen's day count by one, up to a cap that depends on the
 * activity's mode. It reads the field into the shared initialValue, steps it up if it is below the
 * cap, rewrites the field with the cursor at the end and sets the unit label.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.text.Editable;
import android.text.Selection;
import android.view.View;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class LengthIncrementListener implements View.OnClickListener {
    final LengthActivity activity;

    LengthIncrementListener(LengthActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // Steps from the number in the field, so a typed value is not lost.
        try {
            activity.initialValue = Integer.parseInt(activity.dataInput.getText().toString());
        } catch (NumberFormatException e) {
            // A field that does not parse is logged, and the increment then starts from the last
            // stored initialValue.
            EventTracker.logException(activity, "LengthIncrementListener", e, false);
            e.printStackTrace();
        }
        int maxValue;
        // Mode 2 allows up to 250, and any other mode caps at 99. For example, at 99 a click does
        // nothing in mode 1 but shows 100 in mode 2.
        if (activity.mode == 2) {
            maxValue = 250;
        } else {
            maxValue = 99;
        }

        if (activity.initialValue < maxValue) {
            activity.initialValue++;

            activity.dataInput.setText(String.valueOf(activity.initialValue));
            Editable editable = activity.dataInput.getText();
            Selection.setSelection(editable, editable.length());

            // Only values of 2 and up use the plural label; 1 uses day.
            if (activity.initialValue > 1) {
                activity.unitText.setText(activity.getString(R.string.days));
            } else {
                activity.unitText.setText(activity.getString(R.string.day));
            }

        }

    }
}
