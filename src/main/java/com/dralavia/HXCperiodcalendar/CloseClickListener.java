package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final LogActivity activity;

    CloseClickListener(LogActivity logActivity) {
        this.activity = logActivity;
    }

    @Override
    public final void onClick(View view) {
        // The lock check is skipped before finish, as on every move between the app's screens.
        this.activity.skipNextLockCheck();
        this.activity.finish();
    }
}
