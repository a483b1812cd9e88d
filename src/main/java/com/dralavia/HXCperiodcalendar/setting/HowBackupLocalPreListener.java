/*
 * Swaps contentLayout's page in HowBackupActivity for the one createEmailView returns and scrolls
 * back to the top.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class HowBackupLocalPreListener implements View.OnClickListener {
    final HowBackupActivity activity;

    HowBackupLocalPreListener(HowBackupActivity paramHowBackupActivity) {
        this.activity = paramHowBackupActivity;
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.contentLayout.removeAllViews();
        this.activity.contentLayout
                .addView(HowBackupActivity.createEmailView(this.activity));
        // The reset is needed because the scroll view keeps its offset when its content changes.
        this.activity.scrollView.scrollTo(0, 0);
    }
}
