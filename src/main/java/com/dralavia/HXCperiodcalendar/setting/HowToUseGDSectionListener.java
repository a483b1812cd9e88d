/*
 * Replaces the content area with the page from buildRestorePage and scrolls back to the top. The
 * old children are removed first so pages never stack.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class HowToUseGDSectionListener implements View.OnClickListener {
    final HowToUseGDActivity activity;

    HowToUseGDSectionListener(HowToUseGDActivity paramHowToUseGDActivity) {
        this.activity = paramHowToUseGDActivity;
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.contentLayout.removeAllViews();
        this.activity.contentLayout.addView(HowToUseGDActivity.buildRestorePage(this.activity));
        this.activity.scrollView.scrollTo(0, 0);
    }
}
