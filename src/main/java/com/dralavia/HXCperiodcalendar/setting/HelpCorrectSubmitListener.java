/*
 * Adds one correction pair to history when both fields hold text after trimming. Otherwise it
 * shows a toast for the first empty field.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;

import java.lang.ref.WeakReference;

final class HelpCorrectSubmitListener implements View.OnClickListener {
    final HelpCorrectActivity activity;

    HelpCorrectSubmitListener(HelpCorrectActivity paramHelpCorrectActivity) {
        this.activity = paramHelpCorrectActivity;
    }

    @Override
    public final void onClick(View paramView) {

        String present = this.activity.oldStringEdit.getText().toString().trim();
        String suggest = this.activity.newStringEdit.getText().toString().trim();

        // The current-text check comes first, so when both fields are blank only that toast shows.
        // This handler never calls sendCorrection; it only records the pair.
        if (present.equals("")) {
            ToastHelper.showToast(
                    new WeakReference<>(this.activity), this.activity.getString(R.string.input_present_tip),
                    "翻译纠错页/未输入当前文字");
        } else if (suggest.equals("")) {
            ToastHelper.showToast(
                    new WeakReference<>(this.activity), this.activity.getString(R.string.input_suggest_tip),
                    "翻译纠错页/未输入建议文字");
        } else {
            HelpCorrectActivity.addHistory(this.activity, present, suggest);
        }

    }
}
