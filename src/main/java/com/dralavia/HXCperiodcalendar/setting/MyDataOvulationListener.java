/*
 * Click handler that opens OvulationActivity for a result with request code 1. It calls
 * skipNextLockCheck first, and unlike the close handlers it leaves the my-data screen open
 * underneath.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.view.View;

final class MyDataOvulationListener implements View.OnClickListener {
    final MyDataActivity activity;

    MyDataOvulationListener(MyDataActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.skipNextLockCheck();
        Intent intent = new Intent(activity, OvulationActivity.class);
        activity.startActivityForResult(intent, 1);

    }
}
