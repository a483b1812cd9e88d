/*
 * Handles the add-medication tap on the note screen. It logs an event, then calls the activity's
 * saveChanges before leaving the screen. It then opens NotePillActivity with the builder's cell
 * under the "cell" extra. Request code 4 is what onActivityResult receives to recognise this
 * return.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.subnote.NotePillActivity;

final class PillNoteClickListener implements View.OnClickListener {
    final NoteItemBuilder cell;

    PillNoteClickListener(NoteItemBuilder builder) {
        this.cell = builder;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(cell.activity, "添加备注页/点击添加药物");
        cell.activity.saveChanges();
        Intent noteintent = new Intent(cell.activity,
                NotePillActivity.class);
        noteintent.putExtra("cell", cell.cell);
        cell.activity.startActivityForResult(noteintent, 4);
    }
}
