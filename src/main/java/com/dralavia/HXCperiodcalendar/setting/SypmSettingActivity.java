/*
 * Activity that shows the symptom settings list: onCreate wires the title bar buttons, reads the
 * symptom map from SymptomList, and hands the map plus its key list to CustomizeSympListAdapter.
 * Leaving through exitPage or the back key calls skipNextLockCheck before finish.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.adapter.CustomizeSympListAdapter;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.view.SymptomList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class SypmSettingActivity extends BaseActivity {
    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView titleView;
    private ListView sympList;

    /**
     * Symptoms keyed by an Integer, each holding a String-to-Integer map; LinkedHashMap keeps keys
     * in insertion order, which the adapter's key list copies.
     */
    private LinkedHashMap<Integer, HashMap<String, Integer>> symptomMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_appearance_sypm);

        // The first-use event is logged only when the user counts as new and SyncState's autoSync
        // flag is set.
        if (AppSettings.isNewUser(this) && SyncState.getInstance().autoSync) {
            EventTracker.logEvent(this, "新用户/第一次使用打开/症状设置页");
        }

        backButton = (ImageButton) findViewById(R.id.bt_back);
        titleView = (TextView) findViewById(R.id.top_title);
        rightButton = (ImageButton) findViewById(R.id.bt_right);
        sympList = (ListView) findViewById(R.id.symp_list);

        new SymptomList();
        symptomMap = SymptomList.getSymptoms();

        // initPage runs only on displays wider than 240 pixels; at 240 or less it is skipped while
        // the rest of setup still runs.
        if (getWindowManager().getDefaultDisplay().getWidth() > 240) {
            initPage();
        }

        backButton.setOnClickListener(new SypmSettingFirstClickListener(this));
        titleView.setText(getString(R.string.main_setting));
        rightButton.setOnClickListener(new SypmSettingSecondClickListener(this));

        // Keys are copied in the map's iteration order, so symptomItems lists them in the same
        // order as symptomMap.
        Iterator<Integer> iterator = symptomMap.keySet().iterator();
        ArrayList<Integer> symptomItems = new ArrayList();
        while (iterator.hasNext()) {
            symptomItems.add(iterator.next());
        }

        CustomizeSympListAdapter adapter = new CustomizeSympListAdapter(this, symptomMap, symptomItems, 0);
        sympList.setAdapter(adapter);
    }

    /**
     * Public close path: skipNextLockCheck then finish, the same steps as the back-key branch of
     * onKeyDown.
     */
    public final void exitPage() {
        skipNextLockCheck();
        finish();
    }

    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        boolean flag;
        // Key code 4 is KeyEvent.KEYCODE_BACK. Back runs skipNextLockCheck, closes the page and
        // consumes the event. Other keys go to the superclass.
        if(i == 4)
        {
            skipNextLockCheck();
            finish();
            flag = true;
        } else
        {
            flag = super.onKeyDown(i, keyevent);
        }
        return flag;
    }
}
