/*
 * Handles the add-symptom tap on the note screen. It logs an event and calls the activity's
 * saveChanges first. It then starts NoteSymptomActivity with the builder's cell as the "cell"
 * extra. Request code 5 lets the activity's onActivityResult identify the symptom screen's result.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.subnote.NoteSymptomActivity;

final class SymptomNoteClickListener implements View.OnClickListener {
    final NoteItemBuilder cell;

    SymptomNoteClickListener(NoteItemBuilder builder) {
        this.cell = builder;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(cell.activity, "添加备注页/点击添加症状");
        cell.activity.saveChanges();
        Intent noteintent = new Intent(cell.activity,
                NoteSymptomActivity.class);
        noteintent.putExtra("cell", cell.cell);
        cell.activity.startActivityForResult(noteintent, 5);
    }
}
