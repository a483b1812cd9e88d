/*
 * Lets the user remove the app password. The text typed into the password field is compared with
 * the current user's stored password, and on an exact match the user row's password column is
 * overwritten with an empty string through the user DAO. Each attempt that reaches the comparison
 * ends in a toast and an event log entry. Only a successful update finishes the activity.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.model_compat.UserCompat;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;

import java.lang.ref.WeakReference;

/**
 * 清除密码
 */

public class ClearPwdActivity extends BaseActivity {
    private ImageButton mB;
    private TextView mTopTitleTv;
    private ImageButton mR;
    private Button mConfirmBt;
    private EditText mPasswordEt;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_password_clear);
        if (AppSettings.isNewUser(this) && SyncState.getInstance().autoSync) {
            EventTracker.logEvent(this, "新用户/第一次使用打开/清除密码页");
        }
        mB = (ImageButton) findViewById(R.id.bt_back);
        mTopTitleTv = (TextView) findViewById(R.id.top_title);
        mR = (ImageButton) findViewById(R.id.bt_right);
        mPasswordEt = (EditText) findViewById(R.id.password);
        mConfirmBt = (Button) findViewById(R.id.btn_clear_password);
        initPage();
        mB.setOnClickListener(new ClearPwdCloseClickListener(this));

        mTopTitleTv.setText(getString(R.string.password));
        mR.setVisibility(View.GONE);
        mConfirmBt.setOnClickListener(new ClearPwdClickListener(this));
    }

    /**
     * Returns with no toast or log when no user row is found or its stored password is null or
     * empty, since there is nothing to clear. Example: with "1234" stored, typing "1234" writes ""
     * to the password column, while typing "123" shows the failure toast and leaves the row
     * unchanged.
     */
    public final void clearPassword() {
        // Concatenating with "" turns the editable field content into a plain String for the
        // equals check below.
        String pwd = mPasswordEt.getText() + "";
        UserCompat user = AppSettings.userDao.getUser(
                this,
                AppSettings.getUserId(this));
        if (user != null && user.getPassword() != null) {
            String password = user.getPassword();
            if (!password.equals("")) {
                if (pwd.equals(password)) {
                    user.setPassword("");
                    ContentValues values = new ContentValues();
                    values.put("password", user.getPassword());
                    boolean result = AppSettings.userDao.updateUser(this, values,
                                                               AppSettings.getUserId(this));
                    if (result) {
                        EventTracker.logEvent(this, "清除密码/结果:成功");
                        ToastHelper.showToast(new WeakReference<>(this), getString(R.string.clear_password_success), "显示toast/清除密码页/清除密码成功");
                        skipNextLockCheck();
                        finish();
                    } else {
                        EventTracker.logEvent(this, "清除密码/结果:失败");
                        ToastHelper.showToast(new WeakReference<>(this), getString(R.string.clear_password_fail), "显示toast/清除密码页/清除密码失败");
                    }
                } else {
                    EventTracker.logEvent(this, "清除密码/结果:失败");
                    ToastHelper.showToast(new WeakReference<>(this), getString(R.string.clear_password_fail), "显示toast/清除密码页/清除密码失败");
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and ends the activity after the same skipNextLockCheck call used
        // on success.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipNextLockCheck();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
