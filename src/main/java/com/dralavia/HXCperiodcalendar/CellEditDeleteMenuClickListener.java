/*
 * Turns the chosen index of a three-item cell menu into an activity action: 0 opens the note
 * editor for the cell, 1 shows the legend, and 2 asks to confirm deleting the note. Each action is
 * logged first, and other indices do nothing.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.model.Cell;

final class CellEditDeleteMenuClickListener implements DialogInterface.OnClickListener {

    private final Cell cell;
    final CalendarActivity activity;

    CellEditDeleteMenuClickListener(CalendarActivity activity, final Cell cell) {
        this.activity = activity;
        this.cell = cell;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichItem) {

        switch (whichItem) {
            case 0:
                EventTracker.logEvent(activity, "日历页", "单元格选项", "编辑");
                activity.openNoteEntry(this.cell);
                break;
            case 1:
                EventTracker.logEvent(activity, "日历页", "单元格选项", "帮助");
                activity.showLegend();
                break;
            case 2:
                EventTracker.logEvent(activity, "日历页", "单元格选项", "删除");
                activity.confirmDeleteNote(this.cell);
                break;
            default:
                break;
        }
        // Dismissed for every index, unknown ones included, so the menu always closes.
        dialog.dismiss();
    }
}
