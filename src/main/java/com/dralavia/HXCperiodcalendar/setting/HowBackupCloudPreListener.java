/*
 * Replaces HowBackupActivity's current page with the view from createGuideView and returns the
 * scroll to the top.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class HowBackupCloudPreListener implements View.OnClickListener {
    final HowBackupActivity activity;

    HowBackupCloudPreListener(HowBackupActivity paramHowBackupActivity) {
        this.activity = paramHowBackupActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // Removing the old page first leaves contentLayout holding only the new one.
        this.activity.contentLayout.removeAllViews();
        this.activity.contentLayout.addView(this.activity.createGuideView());
        this.activity.scrollView.scrollTo(0, 0);
    }
}
