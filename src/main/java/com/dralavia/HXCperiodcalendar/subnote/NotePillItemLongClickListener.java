package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the long-pressed pill's index and opens dialog 0.
 */
final class NotePillItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final NotePillActivity activity;

    NotePillItemLongClickListener(NotePillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Rows run in reverse of allPills, so with 3 pills, row 0 maps to index 2.
        this.activity.selectedPosition = (this.activity.allPills.size() - 1) - i;
        this.activity.showDialog(0);
        // The long press is consumed, so the click on release does not toggle the pill too.
        return true;
    }
}
