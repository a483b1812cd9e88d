package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

/**
 * Raises the weight one step, then keeps the cursor at the end.
 */
final class NoteWeightStepUpClickListener implements View.OnClickListener {
    final NoteWeightActivity activity;

    NoteWeightStepUpClickListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.stepWeight(true);
        if (this.activity.weightInput.getText() != null) {
            // stepWeight rewrites the text, so the cursor is moved back to the end.
            this.activity.weightInput.setSelection(this.activity.weightInput.getText().length());
        }
    }
}
