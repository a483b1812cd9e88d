/*
 * Creates the date-picker callbacks for a period start or end; each callback keeps this factory,
 * the activity and the handler, and the end-date callback uses the factory for a fresh callback on
 * its error path.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.os.Handler;

import com.dralavia.HXCperiodcalendar.MainActivity;

/**
 * @Description: 日期选择监听器工厂类，负责创建经期开始/结束日期的回调
 */
public final class DateSetListenerFactory {

    public final DateSelectedCallback createStartDateListener(MainActivity act, Handler handler) {
        return new StartDateSelectedListener(this, act, handler);
    }

    public final DateSelectedCallback createEndDateListener(MainActivity act, Handler handler) {
        return new EndDateSelectedListener(this, act, handler);
    }
}
