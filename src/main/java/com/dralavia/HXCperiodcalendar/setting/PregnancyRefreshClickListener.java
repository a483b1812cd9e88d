/*
 * Reopens the pregnancy begin dialog on a tap by passing the owning activity to the static
 * PregnancyActivity.showBeginDialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class PregnancyRefreshClickListener implements android.view.View.OnClickListener {
    final PregnancyActivity activity;

    PregnancyRefreshClickListener(PregnancyActivity pregnancyactivity) {
        super();
        activity = pregnancyactivity;
    }

    @Override
    public void onClick(View view) {
        // Only calls PregnancyActivity.showBeginDialog, the same call toggle-off makes after
        // unchecking.
        PregnancyActivity.showBeginDialog(activity);
    }
}
