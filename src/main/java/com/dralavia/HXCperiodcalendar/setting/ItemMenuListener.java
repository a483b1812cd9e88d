package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

/**
 * Edit/Delete menu of a user row: item 0 opens the edit dialog, item 1 the delete confirmation.
 */
final class ItemMenuListener implements DialogInterface.OnClickListener {
    final AccountActivity activity;

    ItemMenuListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.showAccountDialog(7);
        } else {
            activity.showAccountDialog(2);
        }
    }
}
