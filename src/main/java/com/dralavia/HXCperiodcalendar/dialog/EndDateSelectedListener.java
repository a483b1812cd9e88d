/*
 * Handles a chosen period end date: it is converted to milliseconds, checked with
 * PeriodDateValidator.isPastPeriodEnd, and either reported as an error or saved through
 * DateUtil.setPeriodEnd. On the save path it records the result in inputResult, logs success or
 * failure and posts message 12; the error path posts nothing.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.os.Handler;

import com.dralavia.HXCperiodcalendar.MainActivity;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.DateUtil;

/**
 * 选择经期结束日期后的回调。
 */
final class EndDateSelectedListener implements DateSelectedCallback {

    final DateSetListenerFactory dateSetListenerFactory;

    private final MainActivity activity;

    private final Handler handler;

    EndDateSelectedListener(DateSetListenerFactory dateSetListenerFactory, MainActivity activity, Handler handler) {
        this.dateSetListenerFactory = dateSetListenerFactory;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onDateSelected(int year, int month, int day) {
        long selectedDate = DateUtil.toMillis(year, month, day);
        PeriodDateValidator validator = new PeriodDateValidator();

        // The error display is given a new end-date callback built by the factory, not this
        // instance.
        if (PeriodDateValidator.isPastPeriodEnd(selectedDate)) {
            validator.showEndDateError(activity, dateSetListenerFactory.createEndDateListener(activity, handler));
        } else {
            // inputResult is 1 when setPeriodEnd returns true and 2 when it returns false; the
            // logging below branches on that value.
            activity.inputResult = DateUtil.setPeriodEnd(activity, selectedDate) ? 1 : 2;
            if (activity.inputResult == 1) {
                EventTracker.logEvent(activity,
                        "首页/输入_经期结束/结果:成功");
                EventTracker.logEvent(activity, "首页",
                        "输入_经期结束", "结果:成功");
            } else {
                EventTracker.logEvent(activity,
                        "首页/输入_经期结束/结果:失败");
                EventTracker.logEvent(activity, "首页",
                        "输入_经期结束", "结果:失败");
            }

            handler.sendEmptyMessage(12);
        }
    }
}
