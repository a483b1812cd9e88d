package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

/**
 * Back and save buttons of the temperature page: both save and close, as Back does.
 */
final class TempSaveClickListener implements View.OnClickListener {
    final NoteTempActivity activity;

    TempSaveClickListener(NoteTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.saveTemp();
    }
}
