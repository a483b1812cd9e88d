/*
 * Shows the createMethod1View page in HowSwitchActivity, clearing contentLayout before adding it
 * and scrolling to the top.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class HowSwitchMethod2TopPreListener implements View.OnClickListener {
    final HowSwitchActivity activity;

    HowSwitchMethod2TopPreListener(HowSwitchActivity paramHowSwitchActivity) {
        this.activity = paramHowSwitchActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // Without the clear, addView would append the new page below the one already shown.
        this.activity.contentLayout.removeAllViews();
        this.activity.contentLayout.addView(this.activity.createMethod1View());
        this.activity.scrollView.scrollTo(0, 0);
    }
}
