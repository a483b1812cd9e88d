/*
 * Moves LogActivity to the next view mode and redraws it. viewMode steps from 1 to 2 to 3 and
 * wraps from 3 back to 1, and any other value is raised by one.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class NextSkinClickListener implements View.OnClickListener {

    final LogActivity activity;

    NextSkinClickListener(LogActivity logActivity) {
        this.activity = logActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.viewMode == 3) {
            this.activity.viewMode = 1;
        } else {
            this.activity.viewMode = this.activity.viewMode + 1;
        }
        EventTracker.logEvent(this.activity, "记录页/切换皮肤/点击向右");
        this.activity.updateView();
    }
}
