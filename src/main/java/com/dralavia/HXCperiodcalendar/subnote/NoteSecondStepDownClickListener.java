package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

/**
 * Lowers the height one step.
 */
final class NoteSecondStepDownClickListener implements View.OnClickListener {
    final NoteWeightActivity activity;

    NoteSecondStepDownClickListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Height unit 3 uses stepHeightInFeet and returns early, without moving the cursor.
        if (AppSettings.getHeightUnit(this.activity) == 3) {
            this.activity.stepHeightInFeet(false);
            return;
        }
        this.activity.stepHeight(false);
        if (this.activity.heightInput.getText() != null) {
            // The cursor goes to the end of the text stepHeight wrote.
            this.activity.heightInput.setSelection(this.activity.heightInput.getText().length());
        }
    }
}
