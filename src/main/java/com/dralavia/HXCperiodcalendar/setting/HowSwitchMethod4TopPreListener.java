/*
 * Puts the page createMethod3View builds into HowSwitchActivity's contentLayout, clearing the old
 * page first, then scrolls to the top.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class HowSwitchMethod4TopPreListener implements View.OnClickListener {
    final HowSwitchActivity activity;

    HowSwitchMethod4TopPreListener(HowSwitchActivity paramHowSwitchActivity) {
        this.activity = paramHowSwitchActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // Removing the old views first stops the new page from being appended below them.
        this.activity.contentLayout.removeAllViews();
        this.activity.contentLayout
                .addView(HowSwitchActivity.createMethod3View(this.activity));
        this.activity.scrollView.scrollTo(0, 0);
    }
}
