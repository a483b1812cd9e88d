/*
 * Handler that turns message code 0 into AccountActivity.showAddUserDialog, passing the name and
 * mail strings read from the message's data Bundle; any other what value is ignored.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.os.Handler;
import android.os.Message;

/**
 * 处理消息返回值类
 * 
 */
final class AccountMessageHandler extends Handler {
    final AccountActivity activity;

    AccountMessageHandler(AccountActivity accountactivity) {
        super();
        this.activity = accountactivity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                AccountActivity.showAddUserDialog(activity, message.getData().getString("name"), message.getData().getString("mail"));
                break;
        }
    }
}
