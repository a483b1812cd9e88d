/*
 * Raises the weight by one step with stepWeight and moves the cursor to the end of the updated
 * weight text.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

final class NoteWeightStepUpClickListener implements View.OnClickListener {
    final NoteWeightActivity activity;

    NoteWeightStepUpClickListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NoteWeightActivity.stepWeight(this.activity, true);
        if (this.activity.weight.getText() != null) {
            this.activity.weight.setSelection(this.activity.weight.getText().length());
        }
    }
}
