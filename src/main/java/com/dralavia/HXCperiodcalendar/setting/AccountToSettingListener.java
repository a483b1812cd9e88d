/*
 * Click handler that leaves the account screen for SettingActivity. It calls skipNextLockCheck on
 * the account activity, starts the settings screen, then finishes itself so it is not left
 * underneath.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.SettingActivity;

final class AccountToSettingListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountToSettingListener(AccountActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.skipNextLockCheck();
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
