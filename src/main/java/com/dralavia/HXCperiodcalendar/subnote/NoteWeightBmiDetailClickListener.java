/*
 * Opens BMIBigViewActivity, passes the BMI currently shown by bmiView as the "bmiValue" extra, and
 * marks the next lock check to be skipped before starting it.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.content.Intent;
import android.view.View;

final class NoteWeightBmiDetailClickListener implements View.OnClickListener {
    final NoteWeightActivity activity;

    NoteWeightBmiDetailClickListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, BMIBigViewActivity.class);
        // The BMI is read into the intent before skipNextLockCheck runs.
        intent.putExtra("bmiValue", this.activity.bmiView.getBmiValue());
        this.activity.skipNextLockCheck();
        this.activity.startActivity(intent);
    }
}
