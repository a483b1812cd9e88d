package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

/**
 * Unit label of the temperature page: opens the unit dialog, converting the typed value.
 */
final class TempUnitClickListener implements View.OnClickListener {
    final NoteTempActivity activity;

    TempUnitClickListener(NoteTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NoteTempActivity.showTemperatureUnitDialog(activity, true);
    }
}
