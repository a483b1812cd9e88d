/*
 * Editor action handler for the SecurityActivity password field. Each action compares the typed
 * text with the stored password. A mismatch shows a toast and, once the attempt counter reaches
 * three, opens dialog 0. A match hides the keyboard, calls skipNextLockCheck and replaces the
 * activity with MainActivity, passing check_pwd false. The field is cleared either way.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;

import java.lang.ref.WeakReference;

final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    final SecurityActivity activity;

    PasswordEditorActionListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // count lives on the activity and is shared with the submit click listeners, so attempts
        // from the keyboard action and the buttons add up.
        activity.count++;
        String input = "" + activity.passwordEditBox.getText();
        if (!activity.user.getPassword().equals(input)) {
            ToastHelper.showToast(new WeakReference<>(activity),
                    activity.getString(R.string.password_wrong), "\u663e\u793atoast/\u5bc6\u7801\u8f93\u5165\u9875/\u5bc6\u7801\u9519\u8bef");
            if (activity.count >= 3) {
                activity.showDialog(0);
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
        return false;
    }
}
