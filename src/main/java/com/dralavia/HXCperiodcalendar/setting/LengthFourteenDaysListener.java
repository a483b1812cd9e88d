/*
 * Dialog button handler for the preset of fourteen. It returns 14 under the "value" extra with
 * RESULT_OK, calls skipNextLockCheck, finishes LengthActivity and dismisses the dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class LengthFourteenDaysListener implements View.OnClickListener {
    final LengthActivity activity;
    private final AlertDialog dialog;

    LengthFourteenDaysListener(LengthActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("value", 14);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.skipNextLockCheck();
        activity.finish();
        dialog.dismiss();
    }
}
