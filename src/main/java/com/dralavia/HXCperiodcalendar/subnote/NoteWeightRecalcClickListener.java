package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

/**
 * Recalc button: every click opens the height unit dialog (showHeightUnitDialog), with no state of its own.
 */
final class NoteWeightRecalcClickListener implements View.OnClickListener {
    final NoteWeightActivity activity;

    NoteWeightRecalcClickListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NoteWeightActivity.showHeightUnitDialog(this.activity);
    }
}
