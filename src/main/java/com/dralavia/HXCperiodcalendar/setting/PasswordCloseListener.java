package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class PasswordCloseListener implements View.OnClickListener {
    final PasswordActivity activity;

    PasswordCloseListener(PasswordActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // Runs skipNextLockCheck before finish, like the other close handlers.
        activity.skipNextLockCheck();
        activity.finish();
    }
}
