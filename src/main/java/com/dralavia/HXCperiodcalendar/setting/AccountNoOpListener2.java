/*
 * Dialog button callback whose onClick does nothing, so pressing its button changes no state in
 * AccountActivity.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

final class AccountNoOpListener2 implements DialogInterface.OnClickListener {
    final AccountActivity activity;

    AccountNoOpListener2(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
