/*
 * Dialog button handler for the preset of four. It returns 4 under the "value" extra with
 * RESULT_OK, calls skipNextLockCheck, finishes LengthActivity and dismisses the dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class LengthFourDaysListener implements View.OnClickListener {
    final LengthActivity activity;
    private final AlertDialog dialog;

    LengthFourDaysListener(LengthActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("value", 4);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.skipNextLockCheck();
        activity.finish();
        dialog.dismiss();
    }
}
