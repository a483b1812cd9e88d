/*
 * Lists two actions, feedback and rating, and handles their taps. onCreate builds itemList, where
 * each entry is a map whose title, img and tip keys hold resource ids, and hands it to
 * SettingListAdapter. onItemClick works from the list position, so entry order must match its
 * cases. The feedback entry shows a blocking progress dialog and starts ShareLogCopyTask on a new
 * thread, with handler created along with the activity.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.os.Handler;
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
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.IntentHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ImageButton backButton;
	private TextView titleView;
	private ImageButton rightButton;
	private ListView settingList;

	private ArrayList<HashMap<String, Integer>> itemList;
	DateUtil dateUtil;
	UserDao dbHelper;
	ProgressDialog progressDialog;
	/**
	 * Created in the field initializer, so it exists before onCreate and before any task thread
	 * starts.
	 */
	Handler handler = new ShareMessageHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		if (AppSettings.isNewUser(this) && SyncState.getInstance().autoSync) {
			EventTracker.logEvent(this,
					"\u65b0\u7528\u6237/\u7b2c\u4e00\u6b21\u4f7f\u7528\u6253\u5f00/\u5206\u4eab\u9875");
		}
		backButton = (ImageButton) findViewById(R.id.bt_back);
		titleView = (TextView) findViewById(R.id.top_title);
		rightButton = (ImageButton) findViewById(R.id.bt_right);
		settingList = (ListView) findViewById(R.id.setting_list);
		dateUtil = AppSettings.dateUtil;
		dbHelper = AppSettings.userDao;

		// Position 0 is feedback and position 1 is rating; onItemClick depends on this order.
		itemList = new ArrayList<HashMap<String, Integer>>();
		HashMap<String, Integer> item;
		item = new HashMap<String, Integer>();
		item.put("title", R.string.feedback);
		item.put("img", R.drawable.icon);
		item.put("tip", R.string.feedback_tip);
		itemList.add(item);
		item = new HashMap<String, Integer>();
		item.put("title", R.string.rate_market);
		item.put("img", R.drawable.icon);
		item.put("tip", R.string.rate_market_tip);
		itemList.add(item);

		initPage();
		backButton.setOnClickListener(new ShareCloseClickListener(this));
		titleView.setText(getString(R.string.feedback));
		rightButton.setVisibility(View.GONE);
		SettingListAdapter adapter = new SettingListAdapter(ShareActivity.this,
				itemList);
		settingList.setAdapter(adapter);
		settingList.setOnItemClickListener(ShareActivity.this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions other than 0 and 1 do nothing.
		switch (position) {
		case 0:
			progressDialog = ProgressDialog.show(ShareActivity.this, null,
					getString(R.string.loding));
			// The dialog cannot be cancelled with back. It stays up until other code dismisses it,
			// while the copy task runs off the main thread.
			progressDialog.setCancelable(false);
			(new Thread(new ShareLogCopyTask(this))).start();

			break;
		case 1:
			String url = "http://play.google.com/store/apps/details?id=com.dralavia.HXCperiodcalendar";
			try {
				// The store intent is tried first; when no app handles it, a fallback intent built
				// from the same URL is started.
				startActivity(IntentHelper.createMarketIntent(url));
			} catch (ActivityNotFoundException e) {
				startActivity(IntentHelper.createFallbackIntent(url));
			}
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back skips the next lock check, then finishes and returns true so the event goes no
		// further.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			skipNextLockCheck();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
