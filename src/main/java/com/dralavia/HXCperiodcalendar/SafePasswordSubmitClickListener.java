/*
 * Password submit handler that follows the same check as the other SecurityActivity listeners. The
 * one difference is that opening dialog 0 after the third wrong attempt is wrapped in a catch for
 * WindowManager.BadTokenException, which Android throws when the activity's window can no longer
 * show dialogs. On a match it hides the keyboard, calls skipNextLockCheck, opens MainActivity with
 * check_pwd false and finishes. The field is cleared in both cases.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;

import java.lang.ref.WeakReference;

final class SafePasswordSubmitClickListener implements View.OnClickListener {
    final SecurityActivity activity;

    SafePasswordSubmitClickListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.count++;
        String input = "" + activity.passwordEditBox.getText();
        if (!activity.user.getPassword().equals(input)) {
            ToastHelper.showToast(new WeakReference<>(activity),
                    activity.getString(R.string.password_wrong), "\u663e\u793atoast/\u5bc6\u7801\u8f93\u5165\u9875/\u5bc6\u7801\u9519\u8bef");
            // count is not reset here, so every wrong try after the third opens the dialog again.
            if (activity.count >= 3) {
                try {
                    activity.showDialog(0);
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
        } else {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            activity.skipNextLockCheck();
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("check_pwd", false);
            activity.startActivity(intent);
            activity.finish();
        }
        activity.passwordEditBox.setText("");
    }
}
