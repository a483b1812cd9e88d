/*
 * Does the same as SymptomNoteClickListener. It logs the event, calls saveChanges, and launches
 * NoteSymptomActivity with the builder's cell under "cell". It uses the same request code 5, so
 * onActivityResult cannot tell its result apart from that listener's.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.subnote.NoteSymptomActivity;

final class SymptomNoteClickListenerCopy implements View.OnClickListener {
    final NoteItemBuilder cell;

    SymptomNoteClickListenerCopy(NoteItemBuilder builder) {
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
