/*
 * Handles the OK button of the menses confirmation dialog: when the CycleSettingDialog holds a
 * selected start date it stores a new period starting there, sets its end from the saved period
 * length, refreshes the main activity and posts message 2 to the handler. The dialog is dismissed
 * in every case.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;
import android.os.Handler;

import com.dralavia.HXCperiodcalendar.MainActivity;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

/**
 * 确认经期的对话框监听
 */
final class ConfirmMensesListener implements DialogInterface.OnClickListener {
    /** 外部类引用 */
    final CycleSettingDialog cycleSettingDialog;
    /** 主活动 */
    private final MainActivity activity;
    /** 消息处理器 */
    private final Handler handler;

    ConfirmMensesListener(CycleSettingDialog cycleSettingDialog, MainActivity activity, Handler handler) {
        this.cycleSettingDialog = cycleSettingDialog;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A selectedDate of 0 skips all saving, logging, refreshing and messages; only the dismiss
        // below runs.
        if (cycleSettingDialog.selectedDate != 0) {
            EventTracker.logEvent(activity,
                    "新用户引导界面/输入_经期开始");
            PeriodCompat mc = new PeriodCompat();
            mc.setMenses_start((cycleSettingDialog.selectedDate));
            if (DateUtil.addPeriod(cycleSettingDialog.activity,
                    mc)) {
                // The end is set only when addPeriod returns true; with a saved period length of 5
                // it passes addDays(selectedDate, 5).
                DateUtil.setPeriodEnd(
                        cycleSettingDialog.activity,
                        DateUtil.addDays(cycleSettingDialog.selectedDate, AppSettings.getPeriodLength(cycleSettingDialog.activity)));
            }
            if (activity instanceof MainActivity) {
                activity.refreshView();
            }
            // Posted after the refresh and only on the save path.
            handler.sendEmptyMessage(2);
        }
        dialog.dismiss();
    }
}
