/*
 * Developer screen that displays the current user's stored password, or a placeholder text when it
 * is null or empty, and wires a backup row to a click listener bound to this activity.
 * refreshPassword and setupListeners run in both onCreate and onResume. On a fresh start they
 * therefore run twice, and each time the user returns to the screen the password is read again
 * from the user DAO.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.model_compat.UserCompat;

/**
 * 开发者选项，清除备份文件，显示用户密码
 *
 */

public class DeveloperOptionsActivity extends BaseActivity {

    private ImageButton mB;
    ProgressDialog progressDialog;
    private TextView mTopTitle;
    private ImageButton mR;
    private final int loadingCode = 1;

    private TextView userPwd;

    private LinearLayout clearBackupFileLayout;

    Handler handler = new DeveloperOptionsHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_developer_options);
        mB = (ImageButton) findViewById(R.id.bt_back);
        mTopTitle = (TextView) findViewById(R.id.top_title);
        mR = (ImageButton) findViewById(R.id.bt_right);
        userPwd = (TextView) findViewById(R.id.user_pwd);
        clearBackupFileLayout = (LinearLayout) findViewById(R.id.clear_backup_file_layout);
        refreshPassword();
        setupListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPassword();
        setupListeners();
    }

    /**
     * initPage, the title, the hidden right button and both click listeners are re-applied each
     * time this runs. Setting a click listener replaces the previous one, so repeated calls do not
     * stack handlers.
     */
    private void setupListeners() {
        initPage();
        mB.setOnClickListener(new DeveloperOptionsCloseClickListener(this));
        mTopTitle.setText(getString(R.string.set_developer_options));
        mR.setVisibility(View.GONE);
        clearBackupFileLayout.setOnClickListener(new DeleteAutoBackupClickListener(this));
    }

    private void refreshPassword() {
        UserCompat user = AppSettings.userDao
                .getUser(this,
                        AppSettings.getUserId(this));
        if (user.getPassword() != null && !user.getPassword().equals("")) {
            userPwd.setText(user.getPassword());
        } else {
            userPwd.setText("无");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipNextLockCheck();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
