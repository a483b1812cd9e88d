package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

/** CalendarLegendActivity 关闭按钮点击监听器，保存数据并退出。 */
final class LegendCloseClickListener implements View.OnClickListener {
    final CalendarLegendActivity activity;

    LegendCloseClickListener(CalendarLegendActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // skipNextLockCheck runs before finish, while the activity is still live.
        activity.skipNextLockCheck();
        activity.finish();
    }
}
