/*
 * Handles a two-item cell menu: index 0 logs the choice and opens the note editor so a note can be
 * added, and index 1 logs the choice and shows the legend. Any other index only dismisses the
 * dialog.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.model.Cell;

final class CellNoteHelpMenuClickListener implements DialogInterface.OnClickListener {

    private final Cell cell;
    final CalendarActivity activity;

    CellNoteHelpMenuClickListener(CalendarActivity activity, final Cell cell) {
        this.activity = activity;
        this.cell = cell;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichItem) {
        switch (whichItem) {
            case 0:
                EventTracker.logEvent(activity, "日历页", "单元格选项", "添加备注");
                activity.openNoteEntry(this.cell);
                break;
            case 1:
                EventTracker.logEvent(activity, "日历页", "单元格选项", "帮助");
                activity.showLegend();
                break;
            default:
                break;
        }
        // Closing here covers both items and any unexpected index.
        dialog.dismiss();
    }
}
