/*
 * Shows the custom-question field only while the last spinner entry is selected.
 * SetPwdSaveClickListener uses the same last-position test to decide whether to read the question
 * from that field.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;
import android.widget.AdapterView;

final class SetPwdItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
    final SetPwdActivity activity;

    SetPwdItemSelectedListener(SetPwdActivity setpwdactivity) {
        super();
        activity = setpwdactivity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (position == activity.questionSpinner.getCount() - 1) {
            activity.myQuestionEdit.setVisibility(View.VISIBLE);
        } else {
            activity.myQuestionEdit.setVisibility(View.GONE);
        }
    }

    /**
     * A cleared selection changes nothing, so the field keeps its last visibility.
     */
    @Override
    public void onNothingSelected(AdapterView arg0) {
    }
}
