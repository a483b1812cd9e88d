/*
 * Shows the buildBackupPage view in HowToUseGDActivity, replacing contentLayout's current
 * children, and resets the scroll to the top.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class HowToUseGDTopPreListener implements View.OnClickListener {
    final HowToUseGDActivity activity;

    HowToUseGDTopPreListener(HowToUseGDActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // Clearing first leaves only the new page in contentLayout.
        activity.contentLayout.removeAllViews();
        activity.contentLayout.addView(activity.buildBackupPage());
        activity.scrollView.scrollTo(0, 0);


    }
}
