package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class ShowHideSymptomClickListener implements android.view.View.OnClickListener {
    final ShowHideOptionActivity activity;

    ShowHideSymptomClickListener(ShowHideOptionActivity showhideoptionactivity) {
        super();
        activity = showhideoptionactivity;
    }

    @Override
    public void onClick(View view) {
        // Tracks the tap and runs skipNextLockCheck, then opens SypmSettingActivity without
        // finishing this one, so back returns here.
        EventTracker.logEvent(activity, "外观设置/显示隐藏/点击症状");
        activity.skipNextLockCheck();
        Intent intent = new Intent(activity, SypmSettingActivity.class);
        activity.startActivity(intent);
    }
}
