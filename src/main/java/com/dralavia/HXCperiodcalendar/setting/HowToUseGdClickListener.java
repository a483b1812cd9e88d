/*
 * Opens HowToUseGDActivity from the calendar legend list after logging the click through
 * EventTracker with page, action and item labels.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

/** CalendarLegendActivity "如何使用gd"列表项点击监听器，跳转 HowToUseGDActivity。 */
final class HowToUseGdClickListener implements View.OnClickListener {
    final CalendarLegendActivity activity;

    HowToUseGdClickListener(CalendarLegendActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The event is logged before startActivity, so the click is recorded even if the launch
        // throws.
        EventTracker.logEvent(activity, "日历图标说明页", "点击列表项", "如何使用gd");
        Intent intent = new Intent(activity, HowToUseGDActivity.class);
        activity.startActivity(intent);
    }
}
