/*
 * Settings-page click handler that logs an analytics event and calls skipNextLockCheck on
 * SettingActivity before starting GiftActivity, so the flag is set before the activity switch.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.setting.GiftActivity;

final class GiftOpenListener implements View.OnClickListener {
    final SettingActivity activity;

    GiftOpenListener(SettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        EventTracker.logEvent(this.activity, "设置页", "点击右上角图标", "打开推广页面");
        this.activity.skipNextLockCheck();
        Intent intent = new Intent(this.activity, GiftActivity.class);
        this.activity.startActivity(intent);
    }
}
