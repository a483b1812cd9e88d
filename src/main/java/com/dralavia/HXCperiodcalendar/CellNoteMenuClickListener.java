/*
 * Handles a three-item cell menu with no delete entry: index 0 marks a period end at the cell, 1
 * opens the note editor to add a note, and 2 shows the legend. Each choice is logged before its
 * action, and any other index only closes the dialog.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.model.Cell;

/**
 * 单元格选项菜单（添加经期结束/添加备注/帮助）响应处理类
 */
final class CellNoteMenuClickListener implements DialogInterface.OnClickListener {
    private final Cell cell;
    final CalendarActivity activity;

    CellNoteMenuClickListener(CalendarActivity activity, Cell cell) {
        this.activity = activity;
        this.cell = cell;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichItem) {

        switch (whichItem) {
            case 0:
                EventTracker.logEvent(activity, "日历页", "单元格选项", "添加经期结束");
                activity.endPeriod(cell);
                break;
            case 1: // 添加备注
                EventTracker.logEvent(activity, "日历页", "单元格选项", "添加备注");
                activity.openNoteEntry(cell);
                break;
            case 2: // 帮助
                EventTracker.logEvent(activity, "日历页", "单元格选项", "帮助");
                activity.showLegend();
                break;
            default:
                break;
        }
        // Dismissal follows every branch, so the menu is gone whatever was picked.
        dialog.dismiss();
    }
}
