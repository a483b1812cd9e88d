/*
 * Home button handler on the settings page. It calls skipNextLockCheck, starts MainActivity with
 * check_pwd set to false, and finishes SettingActivity so it leaves the back stack.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.Intent;
import android.view.View;

final class SettingHomeListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingHomeListener(SettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.skipNextLockCheck();
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.putExtra("check_pwd", false);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
