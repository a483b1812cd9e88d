/*
 * Back-button handler for the help screen; it sets no activity result and keeps no state other
 * than the activity reference.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

/**
 * Runs skipNextLockCheck before finishing the help screen.
 */
final class HelpCorrectBackListener implements View.OnClickListener {
    final HelpCorrectActivity activity;

    HelpCorrectBackListener(HelpCorrectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.skipNextLockCheck();
        activity.finish();
    }
}
