package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final LogActivity activity;

    CloseClickListener(LogActivity logActivity) {
        this.activity = logActivity;
    }

    @Override
    public final void onClick(View view) {
        // Resources are released before finish so the closing activity does not keep them.
        this.activity.skipNextLockCheck();
        this.activity.finish();
    }
}
