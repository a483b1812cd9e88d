/*
 * Handles the OK press of the account-name dialog. It reads the typed name and shows a toast when
 * the name is blank. Otherwise it writes the trimmed name into the given user's row, clears the
 * input box and reloads the activity's user list.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.model_compat.UserCompat;

import java.lang.ref.WeakReference;

final class AddAccountListener implements DialogInterface.OnClickListener {
    final AccountActivity activity;
    private final EditText nameInput;
    /**
     * User whose row is updated; its uid selects which row changes.
     */
    private final UserCompat user;

    AddAccountListener(AccountActivity paramAccountActivity,
                       EditText paramEditText, UserCompat paramUser) {
        this.activity = paramAccountActivity;
        this.nameInput = paramEditText;
        this.user = paramUser;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface,
                              int paramInt) {
        String name = nameInput.getText() + "";

        // A name of only spaces counts as blank. When the activity's user list is null or empty,
        // nothing is saved and no toast appears.
        if (name.trim().equals("")) {
            // 没有填写姓名
            ToastHelper.showToast(
                    new WeakReference<>(activity), activity
                            .getString(R.string.no_name_tip),
                    "显示toast/账户页/新增账户没有姓名");
        } else if (activity.users != null && activity.users.size() > 0) {
            // 1.修改账户名字
            ContentValues values = new ContentValues();
            values.put("username", name.trim());
            UserDao.updateUser(activity, values, user
                    .getUid());

            // 清空输入框内容
            nameInput.setText("");
            activity.refreshUserList();
        }
    }
}
