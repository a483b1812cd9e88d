/*
 * Lowers the dialog's day count by one per click, never below 1, and switches the unit label
 * between singular and plural.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.view.View;

import com.dralavia.HXCperiodcalendar.R;

/**
 * 减少月经持续天数监听
 */
final class DaysDownClickListener implements View.OnClickListener {
    final PeriodEditDialog owner;

    DaysDownClickListener(PeriodEditDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.days > 1) {
            owner.days = owner.days - 1;
            owner.daysText.setText(String.valueOf(owner.days));
            owner.unitText.setText(owner.days > 1 ? R.string.days : R.string.day);
        }
    }
}
