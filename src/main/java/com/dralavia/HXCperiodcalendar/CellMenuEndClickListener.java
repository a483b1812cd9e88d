/*
 * Turns the chosen index of a four-item cell menu into an activity action, logging each choice
 * before acting: 0 marks a period end at the cell, 1 opens the note editor, 2 shows the legend,
 * and 3 asks to confirm deletion. Only the index decides the action, so the menu's item order must
 * match these cases.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.model.Cell;

/**
 * 单元格选项菜单（添加经期结束/编辑/帮助/删除）响应处理类
 */
final class CellMenuEndClickListener implements DialogInterface.OnClickListener {
    private final Cell cell;
    final CalendarActivity activity;

    CellMenuEndClickListener(CalendarActivity activity, final Cell cell) {
        this.activity = activity;
        this.cell = cell;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichItem) {

        switch (whichItem) {
            case 0:
                EventTracker.logEvent(activity, "日历页", "单元格选项", "添加经期结束");
                activity.endPeriod(this.cell);
                break;
            case 1:
                EventTracker.logEvent(activity, "日历页", "单元格选项", "编辑");
                activity.openNoteEntry(this.cell);
                break;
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
        // Runs after every branch, default included, so the menu closes on any tap.
        dialog.dismiss();
    }
}
