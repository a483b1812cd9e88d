package com.dralavia.HXCperiodcalendar.view;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.subnote.NoteAddNoteActivity;

/** Listener for add note button clicked */
final class AddNoteClickListener implements View.OnClickListener {
    final NoteItemBuilder host;

    AddNoteClickListener(NoteItemBuilder host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(host.activity, "添加备注页/点击添加备注");
        // saveChanges runs before the sub-page starts, as in the other listeners that open one.
        host.activity.saveChanges();
        Intent intent = new Intent(host.activity, NoteAddNoteActivity.class);
        // The current cell goes under the "cell" key. Request code 3 marks this result apart from
        // pill (4) and intercourse (9).
        intent.putExtra("cell", host.cell);
        host.activity.startActivityForResult(intent, 3);
    }
}
