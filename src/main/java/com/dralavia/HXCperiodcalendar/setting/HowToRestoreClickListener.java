/*
 * Opens HowRestoreActivity from the calendar legend list after logging the click through
 * EventTracker.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

/** CalendarLegendActivity "如何恢复数据"列表项点击监听器，跳转 HowRestoreActivity（type=2）。 */
final class HowToRestoreClickListener implements View.OnClickListener {
    final CalendarLegendActivity activity;

    HowToRestoreClickListener(CalendarLegendActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        EventTracker.logEvent(activity, "日历图标说明页", "点击列表项", "如何恢复数据");
        Intent intent = new Intent(activity, HowRestoreActivity.class);
        // The target must read this extra under the key type. Here its value is always 2.
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }
}
