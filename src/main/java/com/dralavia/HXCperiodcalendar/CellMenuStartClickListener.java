/*
 * Turns the chosen index of a four-item cell menu into an activity action, logging each choice
 * first: 0 marks a period start at the cell, 1 opens the note editor, 2 shows the legend, and 3
 * asks to confirm deletion. It matches the period-end menu handler except for item 0.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.model.Cell;

/**
 * 单元格选项菜单（添加经期开始/编辑/帮助/删除）响应处理类
 */
final class CellMenuStartClickListener implements DialogInterface.OnClickListener {
    private final Cell cell;
    final CalendarActivity activity;

    CellMenuStartClickListener(final CalendarActivity activity, final Cell cell) {
        this.activity = activity;
        this.cell = cell;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichItem) {
        switch (whichItem) {
            case 0: {
                EventTracker.logEvent(activity, "日历页", "单元格选项", "添加经期开始");
                activity.startPeriod(this.cell);
                break;
            }
            case 1: {
                EventTracker.logEvent(activity, "日历页", "单元格选项", "编辑");
                activity.openNoteEntry(this.cell);
                break;
            }
            case 2: // 帮助
                EventTracker.logEvent(activity, "日历页", "单元格选项", "帮助");
                activity.showLegend();
                break;
            case 3: // 删除
                EventTracker.logEvent(activity, "日历页", "单元格选项", "删除");
                activity.confirmDeleteNote(this.cell);
                break;
            default:
                break;
        }
        // Reached from every case, including indices outside 0 to 3, so the dialog never stays
        // open after a choice.
        dialog.dismiss();
    }
}
