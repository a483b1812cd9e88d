/*
 * Confirms an account switch by asking AccountActivity to switch to the user at selectedIndex.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

final class AccountSwitchConfirmListener implements DialogInterface.OnClickListener {
    final AccountActivity activity;

    AccountSwitchConfirmListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A pending reload points the selection at the last list entry and clears the flag, so
        // later confirms use the tapped row. An empty list gives -1.
        if (activity.reloadPending) {
            activity.selectedIndex = activity.users.size() - 1;
            activity.reloadPending = false;
        }
        activity.switchToSelectedUser();
    }
}
