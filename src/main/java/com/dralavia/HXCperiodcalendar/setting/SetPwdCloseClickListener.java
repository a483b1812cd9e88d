package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class SetPwdCloseClickListener implements android.view.View.OnClickListener {
    final SetPwdActivity activity;

    SetPwdCloseClickListener(SetPwdActivity setpwdactivity) {
        super();
        activity = setpwdactivity;
    }

    @Override
    public void onClick(View view) {
        // skipNextLockCheck runs before finish, so leave handling happens while the activity is
        // alive.
        activity.skipNextLockCheck();
        activity.finish();
    }
}
