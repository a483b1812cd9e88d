/*
 * Lists help topics in a ListView and opens the matching help screen when one is tapped. onCreate
 * builds eight item maps in display order and hands them to SettingListAdapter. onItemClick reads
 * the tapped row's title resource id back out of the same list and uses it, not the position, to
 * choose the screen, so rows can be reordered without changing the switch. The back key finishes
 * the screen.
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
import com.dralavia.HXCperiodcalendar.LegendActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.adapter.SettingListAdapter;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class HelpListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ImageButton backButton;// 返回按钮
	private TextView titleText;// top显示title
	private ImageButton rightButton;// 右侧按钮
	private ListView listView;// 列表
	/**
	 * One map per row, with the keys "title", "img" and the empty-string key each mapped to a
	 * resource id; onItemClick relies on every map having "title".
	 */
	private ArrayList<HashMap<String, Integer>> items;// 列表内容

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		if (AppSettings.isNewUser(this) && SyncState.getInstance().autoSync) {
			EventTracker.logEvent(this,"新用户/第一次使用打开/帮助列表页");
		}

		// The flag is written only when not already 1.
		if (AppSettings.getHelpListVisited(this) != 1) {
			AppSettings.markHelpListVisited(this);
		}

		backButton = (ImageButton) findViewById(R.id.bt_back);
		titleText = (TextView) findViewById(R.id.top_title);
		rightButton = (ImageButton) findViewById(R.id.bt_right);
		listView = (ListView) findViewById(R.id.setting_list);

		items = new ArrayList<HashMap<String, Integer>>();
		// All eight rows share the same icon and feedback_tip value and differ only in title; each
		// title needs a case in onItemClick, or tapping that row opens nothing.
		HashMap<String, Integer> item;
		item = new HashMap<String, Integer>();
		item.put("title", R.string.how_to_change_phone);
		item.put("img", R.drawable.icon);
		item.put("", R.string.feedback_tip);
		items.add(item);

		item = new HashMap<String, Integer>();
		item.put("title", R.string.setting_qa_y);
		item.put("img", R.drawable.icon);
		item.put("", R.string.feedback_tip);
		items.add(item);

		item = new HashMap<String, Integer>();
		item.put("title", R.string.how_to_backup_u);
		item.put("img", R.drawable.icon);
		item.put("", R.string.feedback_tip);
		items.add(item);

		item = new HashMap<String, Integer>();
		item.put("title", R.string.setting_qa_a);
		item.put("img", R.drawable.icon);
		item.put("", R.string.feedback_tip);
		items.add(item);

		item = new HashMap<String, Integer>();
		item.put("title", R.string.setting_qa_e);
		item.put("img", R.drawable.icon);
		item.put("", R.string.feedback_tip);
		items.add(item);

		item = new HashMap<String, Integer>();
		item.put("title", R.string.legend);
		item.put("img", R.drawable.icon);
		item.put("", R.string.feedback_tip);
		items.add(item);

		item = new HashMap<String, Integer>();
		item.put("title", R.string.setting_qa_l);
		item.put("img", R.drawable.icon);
		item.put("", R.string.feedback_tip);
		items.add(item);

		item = new HashMap<String, Integer>();
		item.put("title", R.string.setting_qa_t);
		item.put("img", R.drawable.icon);
		item.put("", R.string.feedback_tip);
		items.add(item);

		initPage();
		backButton.setOnClickListener(new HelpListBackListener(this));

		titleText.setText(getString(R.string.legend_title));
		rightButton.setVisibility(View.GONE);

		// The adapter gets the same items list that onItemClick indexes, so a row position maps
		// straight to its map.
		SettingListAdapter listAdaper = new SettingListAdapter(this, items);
		listView.setAdapter(listAdaper);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Runs before any case is chosen, so it runs on every tap.
		skipNextLockCheck();
		// Auto-unboxes the Integer; a map without "title" would throw NullPointerException here.
		int title = items.get(position).get("title");
		Intent i;
		// Switching on R.string ids works because they are compile-time constants in an
		// application module; each of the eight titles has exactly one case.
		switch (title) {
			case R.string.setting_qa_t :
				EventTracker.logEvent(this, "", "", "如何隐藏排卵日");

				startActivity(new Intent(this, HowToHideActivity.class));
				break;
			case R.string.how_to_change_phone :
				EventTracker.logEvent(this, "", "", "如何更换手机");

				startActivity(new Intent(this, HowSwitchActivity.class));
				break;
			case R.string.setting_qa_l :
				EventTracker.logEvent(this, "", "", "为什么看不到受孕期");
				startActivity(new Intent(this, HowToSeeActivity.class));
				break;
			case R.string.legend :
				EventTracker.logEvent(this, "", "", "");
				startActivity(new Intent(this, LegendActivity.class));
				break;
			case R.string.setting_qa_a :
				EventTracker.logEvent(this, "", "", "如何修改经期");
				startActivity(new Intent(this, HowToEditActivity.class));
				break;
			case R.string.setting_qa_y :
				EventTracker.logEvent(this, "", "", "");
				startActivity(new Intent(this, HowToUseGDActivity.class));
				break;
			case R.string.setting_qa_e :
				i = new Intent(this, HowToAdjustActivity.class);
				EventTracker.logEvent(this, "", "", "如何调整排卵日");
				startActivity(i);
				break;
			case R.string.how_to_backup_u :
				EventTracker.logEvent(this, "", "", "如何恢复数据");
				i = new Intent(this, HowRestoreActivity.class);
				// This is the only screen that gets an extra: "type" set to 2 for
				// HowRestoreActivity.
				i.putExtra("type", 2);
				startActivity(i);
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and closes the list at once after skipNextLockCheck.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			skipNextLockCheck();
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
