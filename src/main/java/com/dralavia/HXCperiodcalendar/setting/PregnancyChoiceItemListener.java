/*
 * Handles a pick in the pregnancy-type dialog: it stores the chosen index as the pregnancy type,
 * redraws the activity's pregnancy info and then closes the dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class PregnancyChoiceItemListener implements android.content.DialogInterface.OnClickListener {
    final PregnancyChoiceClickListener parent;

    PregnancyChoiceItemListener(PregnancyChoiceClickListener parentListener) {
        super();
        parent = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings.setPregnancyType(parent.activity, which);
        parent.activity.refreshPregnancyInfo();
        dialog.dismiss();
    }
}
