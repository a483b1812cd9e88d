/*
 * Leaves the share screen, calling skipNextLockCheck before finish.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class ShareCloseClickListener implements android.view.View.OnClickListener {
    final ShareActivity activity;

    ShareCloseClickListener(ShareActivity shareactivity) {
        super();
        activity = shareactivity;
    }

    @Override
    public void onClick(View view) {
        activity.skipNextLockCheck();
        activity.finish();
    }
}
