/*
 * Back-button handler for the forum screen; it sets no activity result and keeps no state besides
 * the activity reference.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

/**
 * Runs skipNextLockCheck before finishing the forum screen.
 */
final class ForumBackListener implements View.OnClickListener {
    final ForumActivity activity;

    ForumBackListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.skipNextLockCheck();
        activity.finish();
    }
}
