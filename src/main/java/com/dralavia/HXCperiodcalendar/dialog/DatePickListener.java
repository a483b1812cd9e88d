/*
 * Turns a picked year, month and day into milliseconds, stores them in the owning
 * CycleSettingDialog and writes the formatted date into its date field in the activity's locale.
 * CycleSettingDialog.show must already have set both the field and the activity.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.widget.EditText;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class DatePickListener implements DateSelectedCallback {
    final CycleSettingDialog owner;

    DatePickListener(CycleSettingDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDateSelected(int year, int month, int day) {
        owner.selectedDate = AppSettings.dateUtil.toMillis(year, month, day);

        EditText text = owner.dateEdit;
        text.setText(AppSettings.dateUtil.formatDate(
                owner.activity, owner.selectedDate,
                owner.activity.getResources().getConfiguration().locale));
    }
}
