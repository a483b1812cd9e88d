/*
 * Handles this click on LogActivity by logging the event and opening the start-date picker through
 * LogActivity.showStartDatePicker, the same call StartPeriodClickListener makes.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class AddPeriodClickListener implements View.OnClickListener {

    final LogActivity activity;

    AddPeriodClickListener(LogActivity logActivity) {
        this.activity = logActivity;
    }

    @Override
    public final void onClick(View view) {
        EventTracker.logEvent(this.activity, "记录页/输入_经期开始/点击顶部加号");
        LogActivity.showStartDatePicker(this.activity);
    }
}
