/*
 * Reset action for the length screen. It zeroes initialValue and the text field together so they
 * agree, moves focus and cursor to the end of the field, forces the soft keyboard open through a
 * toggle, and closes the dialog that offered the reset.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LengthResetDialogListener implements View.OnClickListener {
    final LengthActivity activity;
    private final AlertDialog dialog;

    LengthResetDialogListener(LengthActivity activity, AlertDialog dialog) {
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
