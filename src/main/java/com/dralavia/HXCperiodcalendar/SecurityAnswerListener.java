/*
 * Confirm handler for the security question. On an exact match it resets the password, hides the
 * keyboard, and opens MainActivity with check_pwd false before finishing this screen. On a
 * mismatch it only shows a wrong-answer toast. The answer field is cleared afterwards in both
 * cases.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;

import java.lang.ref.WeakReference;

final class SecurityAnswerListener implements DialogInterface.OnClickListener {
    private final EditText answerInput;
    final SecurityActivity activity;

    SecurityAnswerListener(SecurityActivity activity, EditText editText) {
        this.activity = activity;
        this.answerInput = editText;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Appending an empty string turns the Editable into a String; the comparison below is
        // exact and case-sensitive, so abc does not match ABC.
        String answerString = new StringBuilder(String.valueOf(this.answerInput.getText())).append("").toString();
        if (!this.activity.user.getAnswer().equals(answerString)) {
            ToastHelper.showToast(new WeakReference(this.activity), this.activity.getString(R.string.answer_wrong), "显示toast/密码输入页/答案错误");
        } else {
            SecurityActivity.resetPassword(this.activity);
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
            // The service and the focused view are both null-checked, so hiding the keyboard is
            // skipped rather than failing when either is missing.
            if (imm != null) {
                View view = this.activity.getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            // skipNextLockCheck and check_pwd false are set before startActivity, the same pair
            // SettingHomeListener uses.
            this.activity.skipNextLockCheck();
            Intent intent = new Intent(this.activity, MainActivity.class);
            intent.putExtra("check_pwd", false);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
        // Runs after either branch, so a wrong answer leaves an empty field for the next attempt.
        this.answerInput.setText("");
    }
}
