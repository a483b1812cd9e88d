/*
 * Forwards any button press on the account dialog to AccountActivity.showAccountDialog with the
 * fixed argument 7; the button index i is ignored.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

/** 账户页对话框按钮点击，交给 AccountActivity 处理（参数 7）。 */
final class AccountDialogClickListener implements DialogInterface.OnClickListener {
    final AccountActivity activity;

    AccountDialogClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.showAccountDialog(7);
    }
}
