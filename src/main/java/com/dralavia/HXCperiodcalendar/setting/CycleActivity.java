/*
 * Settings screen for the default cycle length. A two-row list offers either a manual value,
 * entered in LengthActivity and returned through onActivityResult, or an averaging mode picked
 * from a single-choice dialog. Two checkboxes mirror the stored ignore-short and ignore-long
 * flags. A manual result sets the cycle mode to 4, stores the length, recomputes and saves the
 * first stored period unless it is a pregnancy, restarts services and closes with RESULT_OK. The
 * dialogShowing flag is shared with showIgnoreNoticeDialog, so the notice is not opened while the
 * chooser is up.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.adapter.SettingListAdapter;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;

import java.util.ArrayList;
import java.util.HashMap;

public class CycleActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private ImageButton mB;
    CheckBox ignoreShortCheckbox;
    CheckBox ignoreLongCheckbox;
    private ArrayList<HashMap<String, Integer>> list;
    private TextView mTopTitle;
    private ImageButton mR;
    private ListView mSettingList;
    private RelativeLayout ignoreShortLayout;
    private RelativeLayout ignoreLongLayout;
    // Set while the average-value chooser is open, so a second tap does not stack another one.
    boolean dialogShowing;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_cycle);
        if (AppSettings.isNewUser(this)) {
            if (SyncState.getInstance().autoSync) {
                EventTracker.logEvent(this, "新用户/第一次使用打开/周期长度设置页");
            }
        }
        mB = (ImageButton) findViewById(R.id.bt_back);
        mTopTitle = (TextView) findViewById(R.id.top_title);
        mR = (ImageButton) findViewById(R.id.bt_right);
        mSettingList = (ListView) findViewById(R.id.setting_list);
        ignoreShortLayout = (RelativeLayout) findViewById(R.id.ignore_short_layout);
        ignoreShortCheckbox = (CheckBox) findViewById(R.id.ignore_short_checkbox);
        ignoreLongLayout = (RelativeLayout) findViewById(R.id.ignore_long_layout);
        ignoreLongCheckbox = (CheckBox) findViewById(R.id.ignore_long_checkbox);


        // Row order matters because onItemClick dispatches on position: index 0 must stay the
        // manual entry and index 1 the average chooser. Each row map holds resource ids under
        // "title" and "img", and only the second row carries "is_pop" set to 1.
        list = new ArrayList<HashMap<String, Integer>>();
        HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
        hashMap.put("title", R.string.manual_setting);
        hashMap.put("img", R.drawable.icon);
        list.add(hashMap);

        HashMap<String, Integer> hashMap1 = new HashMap<String, Integer>();
        hashMap1.put("title", R.string.average_value);
        hashMap1.put("img", R.drawable.icon);
        hashMap1.put("is_pop", 1);
        list.add(hashMap1);

        if (AppSettings.isIgnoreShortCycle(this)) {
            ignoreShortCheckbox.setChecked(true);
        } else {
            ignoreShortCheckbox.setChecked(false);
        }

        if (AppSettings.isIgnoreLongCycle(this)) {
            ignoreLongCheckbox.setChecked(true);
        } else {
            ignoreLongCheckbox.setChecked(false);
        }
        initPage();
        mB.setOnClickListener(new CycleCloseClickListener(this));
        // The checkbox itself is made non-clickable, so a tap anywhere on the row goes to the
        // layout's listener instead of toggling the box directly.
        ignoreShortCheckbox.setClickable(false);
        ignoreShortLayout.setOnClickListener(new CycleCheckClickListener(this));
        ignoreLongCheckbox.setClickable(false);
        ignoreLongLayout.setOnClickListener(new CycleCheckClickListener2(this));
        mTopTitle.setText(getString(R.string.set_default_cycle));
        mR.setVisibility(View.GONE);

        SettingListAdapter adapter = new SettingListAdapter(this, list);
        mSettingList.setAdapter(adapter);
        mSettingList.setOnItemClickListener(this);
    }



    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        switch (arg2) {

            case 0:
                Intent i = new Intent(CycleActivity.this, LengthActivity.class);
                i.putExtra("value", AppSettings.getCycleLength(this, 28));
                i.putExtra("title", getString(R.string.set_default_cycle_tip));
                i.putExtra("top_title_id", R.string.set_default_cycle);
                i.putExtra("model", 2);
                skipNextLockCheck();
                // Request code 0 is the one onActivityResult checks for a manual length.
                startActivityForResult(i, 0);
                break;
            case 1:
                // Guards against stacking a second chooser on repeated taps; row 1 stays inert
                // until dialogShowing is false again.
                if (dialogShowing) {
                    break;
                }
                dialogShowing = true;
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                        this)
                        .setTitle(getString(R.string.cycle_dialog_title))
                        .setSingleChoiceItems(
                        		getResources().getStringArray(R.array.cycle_dialog_values),
                                AppSettings.getCycleMode(this),
                                new CycleDialogClickListener(this));
                builder.setOnCancelListener(new CycleCancelListener(this));
                builder.show();
                break;

            default:
                break;
        }
    }

    // 提示关闭忽略设置
    static void showIgnoreNoticeDialog(CycleActivity activity, int type) {
        if (!activity.dialogShowing) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.set_average_ignore_notice));
            builder.setPositiveButton(activity.getString(R.string.turn_off), new CycleToggleClickListener(activity, type));
            builder.setNegativeButton(activity.getString(R.string.cancel), null);
            builder.create();
            builder.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 0 with a positive value changes anything. A missing extra
        // reads as 0 and leaves both the screen and the settings untouched.
        if (RESULT_OK == resultCode) {
            if (requestCode == 0) {
                int value = data.getIntExtra("value", 0);
                if (value > 0) {
                    AppSettings.setCycleMode(this, 4);

                    AppSettings.setCycleLength(this, value);

                    // Only the first entry of the shared periods list is recomputed, and only when
                    // the list is non-empty and that entry is not a pregnancy. Its new period
                    // length is written back through updatePeriod, so the in-memory list and
                    // storage agree.
                    if (AppSettings.periods.size() > 0) {
                        if (!AppSettings.periods.get(0)
                                .isPregnancy()) {
                            AppSettings.periods.get(0)
                                    .setPeriod_length(
                                            AppSettings.dateUtil
                                                    .calculatePeriodLength(this,
                                                            AppSettings.periods
                                                                    .get(0)));
                            AppSettings.userDao
                                    .updatePeriod(this,
                                            AppSettings.periods.get(0));
                        }
                    }
                    // Services are restarted after the new length and period are saved, and then
                    // the screen closes with RESULT_OK for its own caller.
                    ServiceStarter.startServices(this);
                    setResult(RESULT_OK);
                    skipNextLockCheck();
                    finish();
                }
            }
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
