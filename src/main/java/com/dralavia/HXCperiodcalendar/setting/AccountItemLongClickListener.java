/*
 * Long-press handler for an account row. It opens dialog kind 6 for uid 0 and kind 5 otherwise,
 * then records the row as selectedIndex, whoever is signed in.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.model_compat.UserCompat;

final class AccountItemLongClickListener implements View.OnLongClickListener {
    final AccountActivity activity;
    private final int position;

    AccountItemLongClickListener(AccountActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (((UserCompat) activity.users.get(position)).getUid() == 0) {
            activity.showAccountDialog(6);
        } else {
            activity.showAccountDialog(5);
        }
        activity.selectedIndex = position;
        // Returning false leaves the event unconsumed, so the view may still deliver its ordinary
        // click when the finger lifts.
        return false;
    }
}
