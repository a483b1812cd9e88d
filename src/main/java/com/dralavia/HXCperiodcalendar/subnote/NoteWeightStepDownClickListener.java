package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

/**
 * Lowers the weight one step, then keeps the cursor at the end.
 */
final class NoteWeightStepDownClickListener implements View.OnClickListener {
    final NoteWeightActivity activity;

    NoteWeightStepDownClickListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.stepWeight(false);
        if (this.activity.weightInput.getText() != null) {
            // The cursor goes to the end of the text stepWeight wrote, after the null check.
            this.activity.weightInput.setSelection(this.activity.weightInput.getText().length());
        }
    }
}
