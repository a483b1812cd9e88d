/*
 * Dialog button handler that returns its fixed value to whoever launched LengthActivity. It puts
 * the value in the result intent under the "value" key with RESULT_OK, calls skipNextLockCheck,
 * finishes the activity and dismisses the dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class LengthDialogValueListener implements View.OnClickListener {
    final LengthActivity activity;
    private final int value;
    private final AlertDialog dialog;

    LengthDialogValueListener(LengthActivity activity, int value, AlertDialog dialog) {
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
