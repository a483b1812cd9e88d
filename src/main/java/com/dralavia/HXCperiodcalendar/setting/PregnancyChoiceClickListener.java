/*
 * Opens a single-choice dialog listing the days-to-baby and weeks-to-baby texts, with the stored
 * pregnancy type preselected. A pick goes to PregnancyChoiceItemListener, which reaches the
 * activity through this listener's activity field.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class PregnancyChoiceClickListener implements android.view.View.OnClickListener {
    final PregnancyActivity activity;

    PregnancyChoiceClickListener(PregnancyActivity pregnancyactivity) {
        super();
        activity = pregnancyactivity;
    }

    @Override
    public void onClick(View view) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.choose_pregnancy_title));
        String items[] = {activity.daysToBabyText, activity.weeksToBabyText};
        // The stored type is used directly as the checked index, so 0 marks the days text and 1
        // the weeks text.
        builder.setSingleChoiceItems(items, AppSettings.getPregnancyType(activity), new PregnancyChoiceItemListener(this));
        builder.show();
    }
}
