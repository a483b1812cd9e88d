package com.dralavia.HXCperiodcalendar;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

/**
 * 时间轴响应处理类
 */
final class TimeLineClickListener2 implements View.OnClickListener {
    final CalendarActivity activity;

    TimeLineClickListener2(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(activity, "日历页/时间轴");
        Intent i = new Intent(activity, TimeLineActivity.class);
        // The lock check is skipped before leaving, and finishing keeps the calendar off the back
        // stack.
        activity.skipNextLockCheck();
        activity.startActivity(i);
        activity.finish();
    }
}
