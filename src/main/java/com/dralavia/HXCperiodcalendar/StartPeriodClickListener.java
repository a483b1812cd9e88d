/*
 * Handles the start button on LogActivity: logs the click and opens the start-date picker through
 * LogActivity.showStartDatePicker, the same call AddPeriodClickListener makes.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class StartPeriodClickListener implements View.OnClickListener {

    final LogActivity activity;

    StartPeriodClickListener(LogActivity logActivity) {
        this.activity = logActivity;
    }

    @Override
    public final void onClick(View view) {
        EventTracker.logEvent(this.activity, "记录页/输入_经期开始/点击开始按钮");
        LogActivity.showStartDatePicker(this.activity);
    }
}
