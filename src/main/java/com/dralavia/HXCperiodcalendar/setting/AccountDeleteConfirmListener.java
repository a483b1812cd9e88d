/*
 * Dialog button callback that asks the owning AccountActivity to delete whichever user its
 * selectedIndex points at; it keeps no state of its own.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

final class AccountDeleteConfirmListener implements DialogInterface.OnClickListener {
    final AccountActivity activity;

    AccountDeleteConfirmListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.deleteSelectedUser();
    }
}
