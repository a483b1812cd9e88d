/*
 * Click handler that logs the tap and flips the forum flag, keeping forumCheck's toggle state in
 * step with it.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class ForumToggleListener implements View.OnClickListener {
    final ShowHideOptionActivity activity;

    ForumToggleListener(ShowHideOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(activity, "外观设置/显示隐藏/点击论坛");
        // A disabled forum becomes enabled with the toggle on. An enabled one becomes disabled
        // with the toggle off, and the early return keeps the branches exclusive.
        if (!AppSettings.isForumEnabled(activity)) {
            AppSettings.setToggleState(activity, activity.forumCheck, true);
            AppSettings.setShowForum(activity, true);
            return;
        }
        AppSettings.setToggleState(activity, activity.forumCheck, false);
        AppSettings.setShowForum(activity, false);
    }
}
