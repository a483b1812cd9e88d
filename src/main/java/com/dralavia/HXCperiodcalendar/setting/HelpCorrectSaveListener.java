package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;

import java.lang.ref.WeakReference;

/**
 * Click handler for the save button. It reaches sendCorrection on every path except the early
 * returns for blank fields.
 */
final class HelpCorrectSaveListener implements View.OnClickListener {
    final HelpCorrectActivity activity;

    HelpCorrectSaveListener(HelpCorrectActivity paramHelpCorrectActivity) {
        this.activity = paramHelpCorrectActivity;
    }

    @Override
    public final void onClick(View paramView) {

        String present = this.activity.oldStringEdit.getText().toString().trim();
        String suggest = this.activity.newStringEdit.getText().toString().trim();
        //尚无已添加的条目时，两项都必须填写
        if (this.activity.history.size() == 0) {
            if (present.equals("")) {
                ToastHelper.showToast(
                        new WeakReference<>(this.activity), this.activity.getString(R.string.input_present_tip),
                        "翻译纠错页/未输入当前文字");
                // Returning here also skips sendCorrection, so the page stays as it is.
                return;
            }
            if (suggest.equals("")) {
                ToastHelper.showToast(
                        new WeakReference<>(this.activity), this.activity.getString(R.string.input_suggest_tip),
                        "翻译纠错页/未输入建议文字");
                return;
            }
            //非空
            HelpCorrectActivity.addHistory(this.activity, present, suggest);
        } else if (!present.equals("") && !suggest.equals("")) {
            //非空
            HelpCorrectActivity.addHistory(this.activity, present, suggest);
        }

        // This runs after any add, and also when both fields were blank and history was
        // not empty.
        HelpCorrectActivity.sendCorrection(this.activity);
    }
}
