/*
 * Shows the mood settings as a list, taking entries from MoodList and keeping the map's key order
 * as the row order. The map and the ordered key list go to CustomizeSympListAdapter, with a final
 * argument of 1. The back button, right button and back key each get their own handling. The back
 * key uses closePage, which skips the lock check before finishing.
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
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.view.MoodList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class MoodSettingActivity extends BaseActivity {

    private ImageButton backButton;
    private TextView topTitle;
    private ImageButton rightButton;
    private ListView moodListView;
    private LinkedHashMap<Integer, HashMap<String, Integer>> moodMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_appearance_mood);
        if (AppSettings.isNewUser(MoodSettingActivity.this)) {
            if (SyncState.getInstance().autoSync) {
                EventTracker.logEvent(MoodSettingActivity.this, "新用户/第一次使用打开/心情设置页");
            }
        }

        backButton = (ImageButton) findViewById(R.id.bt_back);
        topTitle = (TextView) findViewById(R.id.top_title);
        rightButton = (ImageButton) findViewById(R.id.bt_right);
        moodListView = (ListView) findViewById(R.id.mood_list_view);

        // An instance is created and dropped before the static getMoods call reads the map.
        new MoodList();
        moodMap = MoodList.getMoods();

        // The ad loads only when the display width is over 240 pixels.
        if (this.getWindowManager().getDefaultDisplay().getWidth() > 240) {
            loadAd();
        }

        backButton.setOnClickListener(new MoodSettingConfirmListener(this));
        topTitle.setText(getString(R.string.main_setting));
        rightButton.setOnClickListener(new MoodSettingApplyListener(this));

        // A LinkedHashMap iterates in insertion order, so orderList keeps that order; for example,
        // keys inserted as 3, 1, 2 give [3, 1, 2].
        Iterator<Integer> iter = moodMap.keySet().iterator();
        ArrayList<Integer> orderList = new ArrayList<>();

        while (iter.hasNext()) {
            orderList.add(iter.next());
        }
        CustomizeSympListAdapter adapter = new CustomizeSympListAdapter(
                MoodSettingActivity.this, moodMap, orderList, 1);
        moodListView.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the key keeps the default back handling from running after closePage.
            closePage();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Shared by the back key. skipNextLockCheck always runs before finish.
     */
    public final void closePage() {
        skipNextLockCheck();
        finish();
    }
}
