/*
 * Toggles the BMI panel: it flips bmiFlag and shows or hides bmiView and bmiUnitTip together. The
 * arrow icon points up when the panel is open and down when it is closed, and bmi_switch_tag is
 * visible only while the panel is closed. Either branch ends with setBmiVisible saving the new
 * flag.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class NoteWeightExpandToggleClickListener implements View.OnClickListener {
    final NoteWeightActivity activity;

    NoteWeightExpandToggleClickListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.bmiFlag) {
            this.activity.bmiFlag = false;
            // 8 is View.GONE and 0 is View.VISIBLE.
            this.activity.bmiView.setVisibility(8);
            this.activity.bmiUnitTip.setVisibility(8);
            this.activity.bmi_switch.setImageResource(R.drawable.btn_arrow_down);
            this.activity.bmi_switch_tag.setVisibility(0);
        } else {
            this.activity.bmiFlag = true;
            this.activity.bmiView.setVisibility(0);
            this.activity.bmiUnitTip.setVisibility(0);
            this.activity.bmi_switch.setImageResource(R.drawable.btn_arrow_up);
            this.activity.bmi_switch_tag.setVisibility(8);
        }
        AppSettings.setBmiVisible(this.activity, this.activity.bmiFlag);
    }
}
