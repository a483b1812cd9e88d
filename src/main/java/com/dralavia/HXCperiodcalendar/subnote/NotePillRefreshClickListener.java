package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

/**
 * Refresh button: saves the pill selection.
 */
final class NotePillRefreshClickListener implements View.OnClickListener {
    final NotePillActivity activity;

    NotePillRefreshClickListener(NotePillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.savePills();
    }
}
