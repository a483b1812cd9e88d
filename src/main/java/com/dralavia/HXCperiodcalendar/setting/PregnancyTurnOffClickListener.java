/*
 * Asks for confirmation before pregnancy mode is turned off. The dialog shows the mistake tip, a
 * turn-off button wired to PregnancyTurnOffConfirmListener and a cancel button that has no
 * listener and only closes the dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.R;

final class PregnancyTurnOffClickListener implements android.view.View.OnClickListener {
    final PregnancyActivity activity;

    PregnancyTurnOffClickListener(PregnancyActivity pregnancyactivity) {
        super();
        activity = pregnancyactivity;
    }

    @Override
    public void onClick(View view) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.pregnancy_mistake_tip));
        builder.setPositiveButton(activity.getString(R.string.turn_off), new PregnancyTurnOffConfirmListener(this));
        builder.setNegativeButton(activity.getString(R.string.cancel), null);
        // The dialog is kept in activity.dialog so the activity holds a reference to it.
        activity.dialog = builder.create();
        activity.dialog.show();
    }
}
