/*
 * Validates a new account's name and email from two text fields when the dialog button is pressed,
 * then stores the account through UserDao. Each failed check shows a toast and posts message 0,
 * carrying the typed name and mail, to the activity's handler. On success the new user gets the
 * next uid, the switch-account dialog opens, both fields are cleared and the user list is
 * refreshed.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.model_compat.UserCompat;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

final class AccountSaveListener implements DialogInterface.OnClickListener {
    final AccountActivity activity;
    private final EditText nameField;
    private final EditText mailField;

    AccountSaveListener(AccountActivity activity, EditText nameField, EditText mailField) {
        this.activity = activity;
        this.nameField = nameField;
        this.mailField = mailField;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = nameField.getText().toString();
        String mail = mailField.getText().toString().trim().replace("＠", "@");
        if (name.trim().equals("")) {
            ToastHelper.showToast(new WeakReference(activity), activity.getString(R.string.no_name_tip), "显示toast/账户页/新增账户没有姓名");
            Message msg = Message.obtain();
            msg.what = 0;
            Bundle data = new Bundle();
            data.putString("name", name);
            data.putString("mail", mail);
            msg.setData(data);
            // The 100 ms delay lets the handler act after this click has returned; all three
            // failed checks send the same message.
            activity.handler.sendMessageDelayed(msg, 100L);
        } else {
            if (mail.trim().equals("")) {
                ToastHelper.showToast(new WeakReference(activity), activity.getString(R.string.no_email_tip), "显示toast/账户页/新增账户没有邮箱");
                Message msg = Message.obtain();
                msg.what = 0;
                Bundle data = new Bundle();
                data.putString("name", name);
                data.putString("mail", mail);
                msg.setData(data);
                activity.handler.sendMessageDelayed(msg, 100L);
                return;
            }
            // The whole text must be one address, not merely contain one.
            if (!Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(mail).matches()) {
                ToastHelper.showToast(new WeakReference(activity), activity.getString(R.string.wrong_email_tip), "显示toast/账户页/邮箱格式错误");
                Message msg = Message.obtain();
                msg.what = 0;
                Bundle data = new Bundle();
                data.putString("name", name);
                data.putString("mail", mail);
                msg.setData(data);
                activity.handler.sendMessageDelayed(msg, 100L);
                return;
            }
            // Nothing is saved unless the user list has at least one entry, since the new uid
            // comes from the last entry: a last uid of 3 gives 4.
            if (activity.users != null && activity.users.size() > 0) {
                UserCompat user = new UserCompat();
                user.setUsername(name.trim());
                user.setEmail(mail.trim());
                user.setUid(((UserCompat) activity.users.get(activity.users.size() - 1)).getUid() + 1);
                // reloadPending takes addUser's return value before the dialog is shown and the
                // list is refreshed.
                activity.reloadPending = UserDao.addUser(activity, user);
                AccountActivity.showSwitchAccountDialog(activity, name.trim());
                nameField.setText("");
                mailField.setText("");
                activity.refreshUserList();
            }
        }
    }
}
