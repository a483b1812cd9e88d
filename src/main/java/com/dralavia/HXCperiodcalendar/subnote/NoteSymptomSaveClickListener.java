package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

/**
 * Back and save buttons of the symptom page: both save the severities and close, as Back does.
 */
final class NoteSymptomSaveClickListener implements View.OnClickListener {
    final NoteSymptomActivity activity;

    NoteSymptomSaveClickListener(NoteSymptomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.saveSymptoms();
    }
}
