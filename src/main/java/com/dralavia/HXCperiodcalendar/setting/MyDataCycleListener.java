/*
 * Click handler that opens CycleActivity from the my-data screen for a result. It calls
 * skipNextLockCheck first and uses request code 2, distinct from the 0 and 1 used for period and
 * ovulation.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.view.View;

final class MyDataCycleListener implements View.OnClickListener {
    final MyDataActivity activity;

    MyDataCycleListener(MyDataActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.skipNextLockCheck();
        Intent intent = new Intent(activity, CycleActivity.class);
        activity.startActivityForResult(intent, 2);

    }
}
