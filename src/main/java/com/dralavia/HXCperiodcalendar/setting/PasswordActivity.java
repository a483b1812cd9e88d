/*
 * Lists password actions for the current user and opens the matching screen when a row is tapped.
 * buildItems decides the rows from the stored user: the set-password row is always present, and
 * the modify and clear rows are added only when the user has a non-empty password. onResume
 * rebuilds the rows and a fresh adapter each time the screen returns to the foreground. After a
 * child screen changes or removes the password, the list therefore reflects it without a restart.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.adapter.SettingListAdapter;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.model_compat.UserCompat;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class PasswordActivity extends BaseActivity implements
                AdapterView.OnItemClickListener
{
    private ImageButton bt_close;
    private TextView title;
    private ImageButton bt_apply;
    private ListView list;
    private ArrayList<HashMap<String, Integer>> dataList;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        if (AppSettings.isNewUser(PasswordActivity.this)
                && SyncState.getInstance().autoSync) {
            EventTracker.logEvent(this, "新用户/第一次使用打开/密码设置页");
        }
        bt_close = (ImageButton) findViewById(R.id.bt_back);
        title = (TextView) findViewById(R.id.top_title);
        bt_apply = (ImageButton) findViewById(R.id.bt_right);
        list = (ListView) findViewById(R.id.setting_list);

        buildItems();
        initPage();
        bt_close.setOnClickListener(new PasswordCloseListener(
                        PasswordActivity.this));

        title.setText(getString(R.string.password_hint));
        bt_apply.setVisibility(View.GONE);

    }

    private void buildItems()
    {
        // The list is replaced on each call, so repeated calls from onCreate and onResume never
        // duplicate rows.
        dataList = new ArrayList<HashMap<String, Integer>>();

        HashMap<String, Integer> map_arv = new HashMap<String, Integer>();
        map_arv.put("title", R.string.set_password);
        map_arv.put("img", R.drawable.icon);
        dataList.add(map_arv);

        // The user is looked up by the id saved in AppSettings. A null user, or a null or empty
        // password, leaves only the single set-password row.
        UserCompat user = AppSettings.userDao.getUser(
                        PasswordActivity.this,
                        AppSettings.getUserId(PasswordActivity.this));
        if (user != null && user.getPassword() != null
                        && !user.getPassword().equals("")) {
            HashMap<String, Integer> update_pwd = new HashMap<String, Integer>();
            update_pwd.put("title", R.string.modify_password);
            update_pwd.put("img", R.drawable.icon);
            dataList.add(update_pwd);

            HashMap<String, Integer> clear_pwd = new HashMap<String, Integer>();
            clear_pwd.put("title", R.string.clear_password);
            clear_pwd.put("img", R.drawable.icon);
            dataList.add(clear_pwd);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id)
    {
        Intent i = new Intent();
        // Positions follow the row order from buildItems: 0 is set, 1 is modify and 2 is clear.
        // Rows 1 and 2 exist only when a password is set.
        switch (position) {
        case 0:
            i.setClass(PasswordActivity.this, SetPwdActivity.class);
            break;
        case 1:
            i.setClass(PasswordActivity.this, UpdatePwdActivity.class);
            break;
        case 2:
            i.setClass(PasswordActivity.this, ClearPwdActivity.class);
            break;

        default:
            break;
        }
        // skipNextLockCheck is called before starting the child screen, as on every exit path from
        // this activity.
        skipNextLockCheck();
        startActivity(i);
    }

    @Override
    public void onResume()
    {
        // onCreate already called buildItems, but the adapter is attached only here. Because
        // onResume always follows onCreate, this is where the list is first filled.
        buildItems();
        SettingListAdapter adapter = new SettingListAdapter(
                        PasswordActivity.this, dataList, false);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed here so skipNextLockCheck runs before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipNextLockCheck();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
