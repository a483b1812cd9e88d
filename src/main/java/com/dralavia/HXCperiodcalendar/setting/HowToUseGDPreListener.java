/*
 * Swaps the page in HowToUseGDActivity's contentLayout for the one buildBackupPage returns and
 * scrolls back up.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class HowToUseGDPreListener implements View.OnClickListener {
    final HowToUseGDActivity activity;

    HowToUseGDPreListener(HowToUseGDActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.contentLayout.removeAllViews();
        activity.contentLayout.addView(activity.buildBackupPage());
        // Keeps the previous page's scroll offset from carrying over.
        activity.scrollView.scrollTo(0, 0);

    }
}
