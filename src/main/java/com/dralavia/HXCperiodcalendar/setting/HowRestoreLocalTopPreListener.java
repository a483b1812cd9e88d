/*
 * Shows the createNavigableEmailView page in HowRestoreActivity's contentLayout in place of the
 * current one, then scrolls back to the top.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class HowRestoreLocalTopPreListener implements View.OnClickListener {
    final HowRestoreActivity activity;

    HowRestoreLocalTopPreListener(HowRestoreActivity paramHowRestoreActivity) {
        this.activity = paramHowRestoreActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // Clearing first keeps contentLayout to one page; addView alone would stack them.
        this.activity.contentLayout.removeAllViews();
        this.activity.contentLayout
                .addView(HowRestoreActivity.createNavigableEmailView(this.activity));
        this.activity.scrollView.scrollTo(0, 0);
    }
}
