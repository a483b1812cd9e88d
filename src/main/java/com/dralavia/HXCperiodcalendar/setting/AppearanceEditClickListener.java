/*
 * Click handler that calls returnToSettings on the owning appearance screen and holds no other
 * state.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class AppearanceEditClickListener implements View.OnClickListener {
    final ApperanceActivity activity;

    AppearanceEditClickListener(ApperanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.returnToSettings();
    }
}
