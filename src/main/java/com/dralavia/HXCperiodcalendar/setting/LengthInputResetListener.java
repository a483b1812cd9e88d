/*
 * Dialog button handler that clears the length entry. It sets both initialValue and the field to
 * 0, focuses the field with the cursor after the digit, toggles the soft keyboard with SHOW_FORCED
 * so a new value can be typed, and dismisses the dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LengthInputResetListener implements View.OnClickListener {
    final LengthActivity activity;
    private final AlertDialog dialog;

    LengthInputResetListener(LengthActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        activity.initialValue = 0;
        activity.dataInput.setText("0");
        activity.dataInput.requestFocus();
        activity.dataInput.setSelection(activity.dataInput.getText().length());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        dialog.dismiss();
    }
}
