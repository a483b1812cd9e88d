package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

/**
 * Reset button: opens the weight unit dialog (showWeightUnitDialog) on every click.
 */
final class NoteWeightResetClickListener implements View.OnClickListener {
    final NoteWeightActivity activity;

    NoteWeightResetClickListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NoteWeightActivity.showWeightUnitDialog(this.activity);
    }
}
