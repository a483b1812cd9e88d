/*
 * Click handler for one row of the account list. Tapping the signed-in user's row opens an account
 * options dialog, and tapping any other row offers to switch to that user.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.model_compat.UserCompat;

final class AccountItemClickListener implements View.OnClickListener {
    final AccountActivity activity;
    private final int position;
    private final UserCompat user;

    AccountItemClickListener(AccountActivity activity, int position, UserCompat user) {
        this.activity = activity;
        this.position = position;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        // The row's user is read from activity.users at click time, but the switch prompt uses the
        // username captured when this listener was built.
        if (((UserCompat) activity.users.get(position)).getUid() == AppSettings
                .getUserId(activity)) {
            // Uid 0 gets dialog kind 6 and any other uid gets kind 5.
            if (((UserCompat) activity.users.get(position)).getUid() == 0) {
                activity.showAccountDialog(6);
            } else {
                activity.showAccountDialog(5);
            }
            activity.selectedIndex = position;
            return;
        }
        activity.selectedIndex = position;
        AccountActivity.showSwitchAccountDialog(activity, user.getUsername());
    }
}
