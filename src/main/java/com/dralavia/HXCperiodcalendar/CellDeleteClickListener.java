/*
 * Runs when the delete dialog is confirmed for a calendar cell. If the cell is a period start, the
 * matching period is removed; if it is a period end, that period's end is cleared. The note for
 * the selected day is then deleted. The month is redrawn when either step succeeds; otherwise a
 * toast reports the failure.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.model.Cell;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

import java.lang.ref.WeakReference;

/**
 * 删除Cell的响应处理类
 */
final class CellDeleteClickListener implements DialogInterface.OnClickListener {

    private final Cell cell;
    final CalendarActivity activity;

    CellDeleteClickListener(CalendarActivity activity, final Cell cell) {
        this.activity = activity;
        this.cell = cell;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        boolean result = false;
        if (cell.isMensesStart()) {
            // 经期开始
            PeriodCompat period = new PeriodCompat();
            // The start date comes from the selected cell at lastId - 1, not from the cell field,
            // so lastId 1 reads index 0.
            period.setMenses_start(activity.cells.get(activity.lastId - 1).getNote().getDate());
            // 删除的经期是列表第一项时，取消同步标记
            if (AppSettings.periods.size() > 0) {
                // Clears the synced flag only if sync is on and this start equals the start of the
                // first stored period.
                if (AppSettings.isPeriodSynced(activity)
                        && AppSettings.periods.get(0).getMenses_start() == period.getMenses_start()) {
                    AppSettings.setSynced(activity, false);
                }
            }
            if (AppSettings.periods.size() > 0) {
                result = activity.periodHelper.deletePeriod(activity, period);
            }
        } else if (cell.isMensesEnd()) {
            // 经期结束
            if (AppSettings.periods.size() > 0) {
                result = activity.periodHelper.clearPeriodEnd(activity, cell.getNote().getDate());
            }
        }
        // deleteCell is evaluated first on every path, so the note is deleted even when the period
        // step already succeeded.
        if (activity.periodRepository.deleteCell(activity, activity.cells.get(activity.lastId - 1).getNote().getDate())
                || result) {
            activity.showMonth(activity.currentTime);
        } else {
            ToastHelper.showToast(new WeakReference<>(activity), activity
                    .getString(R.string.delete_cell_failed), "显示toast/日历页/删除cell失败");
        }
        ServiceStarter.startServices(activity);
    }
}
