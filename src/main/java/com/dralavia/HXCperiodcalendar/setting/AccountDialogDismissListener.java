/*
 * Dialog button handler tied to the account screen; it stores the activity, but its onClick body
 * is empty, so a press runs no code here.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

final class AccountDialogDismissListener implements DialogInterface.OnClickListener {
    final AccountActivity activity;

    AccountDialogDismissListener(AccountActivity paramAccountActivity) {
        this.activity = paramAccountActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface,
                              int paramInt) {
    }
}
