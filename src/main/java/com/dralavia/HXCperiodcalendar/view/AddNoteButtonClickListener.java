package com.dralavia.HXCperiodcalendar.view;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.subnote.NoteAddNoteActivity;

/**
 * Listener for add note option clicked
 */
final class AddNoteButtonClickListener implements View.OnClickListener {
    final NoteItemBuilder host;

    AddNoteButtonClickListener(NoteItemBuilder host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        /**
         * 添加备注页/点击添加备注(Add Note Page/Click to add note)
         */
        EventTracker.logEvent(host.activity, "添加备注页/点击添加备注");
        // saveChanges runs before the sub-page starts. Same action as AddNoteClickListener,
        // which also uses request code 3.
        host.activity.saveChanges();
        Intent intent = new Intent(host.activity, NoteAddNoteActivity.class);
        // The current cell goes under the "cell" key. Request code 3 marks this result apart from
        // pill (4) and intercourse (9).
        intent.putExtra("cell", host.cell);
        host.activity.startActivityForResult(intent, 3);
    }
}
