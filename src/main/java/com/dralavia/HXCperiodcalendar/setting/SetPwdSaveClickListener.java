/*
 * Checks the set-password form and, when every check passes, writes the password, email, question
 * and answer to the current user's row. Checks run in this order: a non-empty password, a matching
 * repeat, the email pattern, a spinner position other than 0, a non-empty question and a non-empty
 * answer. At the first failure a toast is shown and the method returns. The question comes from
 * the custom field when the last spinner entry is chosen, and from the selected item's text
 * otherwise.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SetPwdSaveClickListener implements android.view.View.OnClickListener {
    final SetPwdActivity activity;

    SetPwdSaveClickListener(SetPwdActivity setpwdactivity) {
        super();
        activity = setpwdactivity;
    }

    @Override
    public void onClick(View view) {
        // Concatenating with "" turns the field's text into a String before it is trimmed.
        String password = ("" + activity.passwordEdit.getText()).trim();
        String repassword = ("" + activity.repasswordEdit.getText()).trim();
        // The full-width ＠ is replaced with @ so the pattern below still accepts an address typed
        // with it.
        String email = activity.emailEdit.getText().toString().trim().replace("＠", "@");

        // An empty password is rejected first, so a blank form reports only this error.
        if (password.equals("")) {
            EventTracker.logEvent(activity, "设置密码/结果:失败_");
            ToastHelper.showToast(new WeakReference<Context>(activity), activity.getString(R.string.password_null), "显示toast/设置密码页/密码为空");
            return;
        }
        // Both values are trimmed, so "abc " and "abc" count as equal.
        if (!repassword.equals(password)) {
            EventTracker.logEvent(activity, "设置密码/结果:失败_");
            ToastHelper.showToast(new WeakReference<Context>(activity), activity.getString(R.string.repassword_wrong), "显示toast/设置密码页/密码错误");
            return;
        }
        Pattern p = Pattern.compile(
                "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");//构造验证邮箱地址的正则表达式
        Matcher m = p.matcher(email);//进行正则匹配
        boolean isMatched = m.matches();
        // Unlike the other failures, an invalid email logs no event.
        if (!isMatched) {
            ToastHelper.showToast(new WeakReference<Context>(activity), activity.getString(R.string.wrong_email_tip), "显示toast/设置密码页/email格式错误");
            return;
        }
        String question = null;
        String answer;
        int position = activity.questionSpinner.getSelectedItemPosition();
        // Position 0 counts as no question chosen.
        if (position == 0) {
            EventTracker.logEvent(activity, "设置密码/结果:失败_问题为空");
            ToastHelper.showToast(new WeakReference<Context>(activity), activity.getString(R.string.question_null), "显示toast/设置密码页/问题为空");
            return;
        } else {
            if (position == activity.questionSpinner.getCount() - 1) {
                question = ("" + activity.myQuestionEdit.getText()).trim();
                if (question.equals("")) {
                    EventTracker.logEvent(activity, "设置密码/结果:失败_问题为空");
                    ToastHelper.showToast(new WeakReference<Context>(activity), activity.getString(R.string.question_null), "显示toast/设置密码页/问题为空");
                    return;
                } else {
                    answer = ("" + activity.answerEdit.getText()).trim();
                    if (answer.equals("")) {
                        EventTracker.logEvent(activity, "设置密码/结果:失败_答案为空");
                        ToastHelper.showToast(new WeakReference<Context>(activity), activity.getString(R.string.answer_null), "显示toast/设置密码页/答案为空");
                        return;
                    }
                }
            } else {
                // Preset question text is stored as the spinner shows it, without trimming.
                question = "" + activity.questionSpinner.getSelectedItem();
                if (question.equals("")) {
                    EventTracker.logEvent(activity, "设置密码/结果:失败_问题为空");
                    ToastHelper.showToast(new WeakReference<Context>(activity), activity.getString(R.string.question_null), "显示toast/设置密码页/问题为空");
                    return;
                } else {
                    answer = ("" + activity.answerEdit.getText()).trim();
                    if (answer.equals("")) {
                        EventTracker.logEvent(activity, "设置密码/结果:失败_答案为空");
                        ToastHelper.showToast(new WeakReference<Context>(activity), activity.getString(R.string.answer_null), "显示toast/设置密码页/答案为空");
                        return;
                    }
                }
            }
        }
        // Every path with an empty question or answer has already returned, so all four values are
        // set here.
        ContentValues values = new ContentValues();
        values.put("password", password);
        values.put("email", email);
        values.put("question", question);
        values.put("answer", answer);
        // Writes to the row of getUserId. On success, sendPasswordMail receives the email and
        // password.
        boolean isOk = AppSettings.userDao.updateUser(activity, values, AppSettings.getUserId(activity));
        // The mail is sent only after the row is updated; on failure only a toast is shown and the
        // form keeps its input.
        if (isOk) {
            EventTracker.logEvent(activity, "设置密码/结果:成功");
            ToastHelper.showToast(new WeakReference<Context>(activity), activity.getString(R.string.add_password_success), "显示toast/设置密码页/添加密码成功");
            SetPwdActivity.sendPasswordMail(activity, email, password);
        } else {
            EventTracker.logEvent(activity, "设置密码/结果:失败");
            ToastHelper.showToast(new WeakReference<Context>(activity), activity.getString(R.string.add_password_fail), "显示toast/设置密码页/添加密码失败");
        }
    }
}
