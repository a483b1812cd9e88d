/*
 * Click handler that opens AccountActivity's add-user dialog with empty strings for both of its
 * text arguments.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class AccountSecondaryActionListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountSecondaryActionListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AccountActivity.showAddUserDialog(activity, "", "");
    }
}
