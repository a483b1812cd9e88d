/*
 * Click handler that asks for confirmation before ending a pregnancy. It builds an alert with the
 * tip message, a positive button wired to PregnancyOverConfirmListener and a cancel button with no
 * handler, then stores the dialog on the activity and shows it.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.AlertDialog;
import android.view.View;

import com.dralavia.HXCperiodcalendar.R;

final class PregnancyOverClickListener implements View.OnClickListener {
    final PregnancyActivity activity;

    PregnancyOverClickListener(PregnancyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.pregnancy_over_tip));
        // Passes this listener so the confirm handler can reach the activity through it.
        builder.setPositiveButton(activity.getString(R.string.no_longer_pregnant), new PregnancyOverConfirmListener(this));
        builder.setNegativeButton(activity.getString(R.string.cancel), null);
        activity.dialog = builder.create();
        activity.dialog.show();
    }
}
