/*
 * Increases the height by one step, using stepInches for height unit 3 and stepHeight for any
 * other unit.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class NoteSecondStepUpClickListener implements View.OnClickListener {
    final NoteWeightActivity activity;

    NoteSecondStepUpClickListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Height unit 3 steps through stepInches and returns early, so the cursor isn't
        // moved in that case.
        if (AppSettings.getHeightUnit(this.activity) == 3) {
            NoteWeightActivity.stepInches(this.activity, true);
            return;
        }
        NoteWeightActivity.stepHeight(this.activity, true);
        // The null check guards getText, whose length then sets the cursor at the end of the new
        // value.
        if (this.activity.height.getText() != null) {
            this.activity.height.setSelection(this.activity.height.getText().length());
        }
    }
}
