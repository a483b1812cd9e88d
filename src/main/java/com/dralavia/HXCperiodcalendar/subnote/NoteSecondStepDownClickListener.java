/*
 * Decreases the height by one step: in height unit 3 it uses stepInches; otherwise it uses
 * stepHeight and then places the cursor at the end of the height text.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class NoteSecondStepDownClickListener implements View.OnClickListener {
    final NoteWeightActivity activity;

    NoteSecondStepDownClickListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Height unit 3 uses stepInches and returns early, without moving the cursor.
        if (AppSettings.getHeightUnit(this.activity) == 3) {
            NoteWeightActivity.stepInches(this.activity, false);
            return;
        }
        NoteWeightActivity.stepHeight(this.activity, false);
        if (this.activity.height.getText() != null) {
            // Puts the cursor after the last character once the stepped value has replaced the
            // text.
            this.activity.height.setSelection(this.activity.height.getText().length());
        }
    }
}
