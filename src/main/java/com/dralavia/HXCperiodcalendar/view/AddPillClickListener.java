package com.dralavia.HXCperiodcalendar.view;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.subnote.NotePillActivity;

/** Listener for add pill button clicked */
final class AddPillClickListener implements View.OnClickListener {
    @SuppressWarnings("all")
    final NoteItemBuilder host;

    AddPillClickListener(NoteItemBuilder host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(host.activity, "添加备注页/点击添加药物");
        // saveChanges runs before the sub-page starts, as in the other listeners that open one.
        host.activity.saveChanges();
        Intent intent = new Intent(host.activity, NotePillActivity.class);
        // The current cell goes under the "cell" key. Request code 4 marks this result apart from
        // note (3) and intercourse (9).
        intent.putExtra("cell", host.cell);
        host.activity.startActivityForResult(intent, 4);
    }
}
