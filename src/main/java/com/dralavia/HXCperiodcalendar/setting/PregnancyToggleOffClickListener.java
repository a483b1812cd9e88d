/*
 * Makes sure the pregnancy-on checkbox is cleared, then takes the same showBeginDialog path as the
 * refresh button.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class PregnancyToggleOffClickListener implements android.view.View.OnClickListener {
    final PregnancyActivity activity;

    PregnancyToggleOffClickListener(PregnancyActivity pregnancyactivity) {
        super();
        activity = pregnancyactivity;
    }

    @Override
    public void onClick(View view) {
        // Unchecks only when checked, then calls showBeginDialog in either case.
        if (activity.pregnancyOnCheckBox.isChecked()) {
            activity.pregnancyOnCheckBox.setChecked(false);
        }
        PregnancyActivity.showBeginDialog(activity);
    }
}
