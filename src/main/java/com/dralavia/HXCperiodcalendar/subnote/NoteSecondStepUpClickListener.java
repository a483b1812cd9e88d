package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

/**
 * Raises the height one step.
 */
final class NoteSecondStepUpClickListener implements View.OnClickListener {
    final NoteWeightActivity activity;

    NoteSecondStepUpClickListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Height unit 3 steps through stepHeightInFeet and returns early, so the cursor isn't
        // moved in that case.
        if (AppSettings.getHeightUnit(this.activity) == 3) {
            this.activity.stepHeightInFeet(true);
            return;
        }
        this.activity.stepHeight(true);
        if (this.activity.heightInput.getText() != null) {
            // The cursor goes to the end of the rewritten text.
            this.activity.heightInput.setSelection(this.activity.heightInput.getText().length());
        }
    }
}
