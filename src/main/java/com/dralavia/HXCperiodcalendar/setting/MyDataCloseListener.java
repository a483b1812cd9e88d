package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class MyDataCloseListener implements View.OnClickListener {
    final MyDataActivity activity;

    MyDataCloseListener(MyDataActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // Runs skipNextLockCheck before finish, like the other close handlers.
        activity.skipNextLockCheck();
        activity.finish();

    }
}
