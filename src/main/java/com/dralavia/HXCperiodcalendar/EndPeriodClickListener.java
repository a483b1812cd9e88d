/*
 * Handles the end button on LogActivity: logs the click, then opens the end-date picker through
 * LogActivity.showEndDatePicker.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class EndPeriodClickListener implements View.OnClickListener {

    final LogActivity activity;

    EndPeriodClickListener(LogActivity logActivity) {
        this.activity = logActivity;
    }

    @Override
    public final void onClick(View view) {
        EventTracker.logEvent(this.activity, "记录页/输入_经期结束/点击结束按钮");
        LogActivity.showEndDatePicker(this.activity);
    }
}
