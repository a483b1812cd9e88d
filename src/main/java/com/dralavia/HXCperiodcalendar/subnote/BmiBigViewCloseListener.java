/*
 * Click handler that, on any click, runs the wrapped BMIBigViewActivity's skipNextLockCheck and
 * then finishes it.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

/**
 * Closes the big BMI view, calling skipNextLockCheck first.
 */
final class BmiBigViewCloseListener implements View.OnClickListener {
    final BMIBigViewActivity activity;

    BmiBigViewCloseListener(BMIBigViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.skipNextLockCheck();
        activity.finish();
    }
}
