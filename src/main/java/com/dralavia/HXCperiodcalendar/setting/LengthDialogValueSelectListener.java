/*
 * Dialog button handler that sends the value given at construction back as the activity result. It
 * stores the value under "value" with RESULT_OK, runs skipNextLockCheck, finishes LengthActivity,
 * then dismisses the dialog that owns the button.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class LengthDialogValueSelectListener implements View.OnClickListener {
    final LengthActivity activity;
    private final int value;
    private final AlertDialog dialog;

    LengthDialogValueSelectListener(LengthActivity activity, int value, AlertDialog dialog) {
        this.activity = activity;
        this.value = value;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("value", value);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.skipNextLockCheck();
        activity.finish();
        dialog.dismiss();
    }
}
