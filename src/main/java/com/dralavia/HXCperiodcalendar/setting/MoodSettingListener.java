/*
 * Click handler that logs the tap and opens MoodSettingActivity from the show/hide options screen.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class MoodSettingListener implements View.OnClickListener {
    final ShowHideOptionActivity activity;

    MoodSettingListener(ShowHideOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(activity, "外观设置/显示隐藏/点击心情");
        // skipNextLockCheck runs before startActivity, so the skip is already recorded when this
        // screen hands off to the mood settings screen.
        activity.skipNextLockCheck();
        Intent intent = new Intent(activity, MoodSettingActivity.class);
        activity.startActivity(intent);
    }
}
