/*
 * Opens HowToAdjustActivity from the calendar legend list after logging the click through
 * EventTracker with page, action and item labels.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

/** CalendarLegendActivity "如何调整排卵日"列表项点击监听器，跳转 HowToAdjustActivity。 */
final class HowToAdjustClickListener implements View.OnClickListener {
    final CalendarLegendActivity activity;

    HowToAdjustClickListener(CalendarLegendActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The event is logged before startActivity, so the click is recorded even if the launch
        // throws.
        EventTracker.logEvent(activity, "日历图标说明页", "点击列表项", "如何调整排卵日");
        Intent intent = new Intent(activity, HowToAdjustActivity.class);
        activity.startActivity(intent);
    }
}
