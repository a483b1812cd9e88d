/*
 * Moves the calendar forward one month: currentTime becomes periodHelper's next-month value, the
 * selection resets, and the month is redrawn.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

/**
 * 下个月Button的响应处理类
 */
final class NextMonthClickListener implements View.OnClickListener {
    final CalendarActivity activity;

    NextMonthClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(activity, "日历页/下个月");
        activity.currentTime = activity.periodHelper.getNextMonth(activity.currentTime);
        // The selection resets to the first cell, so reads at lastId - 1 use index 0.
        activity.lastId = 1;
        activity.showMonth(activity.currentTime);
    }
}
