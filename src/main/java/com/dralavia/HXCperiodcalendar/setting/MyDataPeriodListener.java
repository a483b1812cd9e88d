/*
 * Click handler that opens PeriodActivity for a result with request code 0, after calling
 * skipNextLockCheck, while the my-data screen stays open.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.view.View;

final class MyDataPeriodListener implements View.OnClickListener {
    final MyDataActivity activity;

    MyDataPeriodListener(MyDataActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.skipNextLockCheck();
        Intent intent = new Intent(activity, PeriodActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
