/*
 * Lowers the weight by one step with stepWeight, then puts the cursor at the end of the weight
 * field's new text.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

final class NoteWeightStepDownClickListener implements View.OnClickListener {
    final NoteWeightActivity activity;

    NoteWeightStepDownClickListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NoteWeightActivity.stepWeight(this.activity, false);
        if (this.activity.weight.getText() != null) {
            this.activity.weight.setSelection(this.activity.weight.getText().length());
        }
    }
}
