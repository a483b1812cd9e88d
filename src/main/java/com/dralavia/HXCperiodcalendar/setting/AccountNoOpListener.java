/*
 * Click handler that ignores the click and the pressed button, keeping only the AccountActivity
 * reference.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

final class AccountNoOpListener implements DialogInterface.OnClickListener {
    final AccountActivity activity;

    AccountNoOpListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
