/*
 * Top-left back button for NoteWeightActivity: hides the soft keyboard for the clicked view's
 * window, then saves through saveWeight.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class WeightBackClickListener implements View.OnClickListener {
    final NoteWeightActivity activity;

    WeightBackClickListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        activity.saveWeight();
        // weightValue is set by saveWeight even when it rejects the input, so a negative weight is
        // logged here too.
        if (activity.weightValue != 0) {
            EventTracker.logEvent(activity, "体重页", "输入_体重", "点击左上角返回键");
        }
    }
}
