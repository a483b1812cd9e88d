/*
 * Moves LogActivity to the previous view mode and redraws it. viewMode wraps from 1 to 3, and any
 * other value, such as 3 or 2, is lowered by one.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class PrevSkinClickListener implements View.OnClickListener {

    final LogActivity activity;

    PrevSkinClickListener(LogActivity logActivity) {
        this.activity = logActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.viewMode == 1) {
            this.activity.viewMode = 3;
        } else {
            this.activity.viewMode = this.activity.viewMode - 1;
        }
        EventTracker.logEvent(this.activity, "记录页/切换皮肤/点击向左");
        this.activity.updateView();
    }
}
