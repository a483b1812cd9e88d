/*
 * Lets the user choose how the period length is set: a manual value from LengthActivity, or an
 * average from a single-choice dialog handled by PeriodChoiceListener. onCreate builds two list
 * rows, and their positions drive onItemClick. The manual row starts LengthActivity for a result,
 * using manualIndex as the request code. onActivityResult saves a positive returned value as
 * manual mode 4, restarts background services, returns RESULT_OK to its own caller and closes.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.AlertDialog;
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
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;

import java.util.ArrayList;
import java.util.HashMap;

public class PeriodActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    private ImageButton bt_close;
    private TextView title;
    private ImageButton bt_apply;
    private ListView list;
    private ArrayList<HashMap<String, Integer>> dataList;
    /**
     * Used both as the request code when starting LengthActivity and as the matching case label in
     * onActivityResult, so it must remain a compile-time constant.
     */
    private final int manualIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        if (AppSettings.isNewUser(PeriodActivity.this)
                && SyncState.getInstance().autoSync) {
            EventTracker.logEvent(this, "新用户/第一次使用打开/经期长度设置页");
        }
        bt_close = (ImageButton) findViewById(R.id.bt_back);
        title = (TextView) findViewById(R.id.top_title);
        bt_apply = (ImageButton) findViewById(R.id.bt_right);
        list = (ListView) findViewById(R.id.setting_list);

        dataList = new ArrayList<HashMap<String, Integer>>();

        HashMap<String, Integer> map_manual = new HashMap<String, Integer>();
        map_manual.put("title", R.string.manual_setting);
        map_manual.put("img", R.drawable.icon);
        dataList.add(map_manual);

        HashMap<String, Integer> map_arv = new HashMap<String, Integer>();
        map_arv.put("title", R.string.average_value);
        map_arv.put("img", R.drawable.icon);
        map_arv.put("is_pop", 1);
        dataList.add(map_arv);

        initPage();
        bt_close.setOnClickListener(new PeriodCloseListener(PeriodActivity.this));

        title.setText(getString(R.string.set_period_length));
        bt_apply.setVisibility(View.GONE);

        SettingListAdapter adapter = new SettingListAdapter(PeriodActivity.this,
                        dataList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id)
    {
        switch (position) {
        case 0: {
            Intent intent = new Intent(PeriodActivity.this, LengthActivity.class);
            // The editor is seeded with the stored length plus one, the same offset MyDataActivity
            // adds when it displays a manual period length, so a stored 4 opens the editor at 5.
            // Model 0 marks this as the period request, where OvulationActivity passes 1.
            intent.putExtra("value",
                            AppSettings.getPeriodLength(PeriodActivity.this) + 1);
            intent.putExtra("title", getString(R.string.set_period_length_tip));
            intent.putExtra("top_title_id", R.string.set_period_length);
            intent.putExtra("model", 0);
            skipNextLockCheck();
            startActivityForResult(intent, manualIndex);
            break;
        }

        case 1: {
            new AlertDialog.Builder(PeriodActivity.this).setTitle(
                            getString(R.string.cycle_dialog_title)).setSingleChoiceItems(
                            getResources().getStringArray(
                                            R.array.cycle_dialog_values),
                            AppSettings.getPeriodMode(PeriodActivity.this),
                            new PeriodChoiceListener(PeriodActivity.this))
                            .show();

            break;
        }

        default:
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case manualIndex:
                // The returned value is saved as is. A missing extra gives 0, and any value not
                // above 0 is ignored, leaving this screen open. A returned 5 sets mode 4 and
                // length 5, then finishes.
                int value = data.getIntExtra("value", 0);
                if (value > 0) {
                    AppSettings.setPeriodMode(PeriodActivity.this, 4);
                    AppSettings.setPeriodLength(PeriodActivity.this, value);
                    ServiceStarter.startServices(PeriodActivity.this);
                    // RESULT_OK lets a parent that started this screen for a result reload its
                    // values, as MyDataActivity does for request codes 0-2.
                    setResult(RESULT_OK);
                    skipNextLockCheck();
                    finish();
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed here so skipNextLockCheck always runs before the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipNextLockCheck();
            finish();
            return true;
        } else {
            // Other keys keep the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }
}
