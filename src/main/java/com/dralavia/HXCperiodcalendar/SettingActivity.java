/*
 * Builds and runs the settings screen. onCreate inflates the layout and finds its views once, and
 * each onResume rebuilds the menu rows from preferences, locale, user count and debug mode before
 * setupViews binds them and picks the top-right button. Each row is a map holding a title string
 * id and an icon, and some rows also hold "hasSeen" or "is_pop"; the maps go to
 * SettingListAdapter. onItemClick dispatches on the title id to sub-screens, dialogs or a
 * background export. An OK result from the account or backup screens, or the back key, restarts
 * MainActivity and finishes this screen.
 */
package com.dralavia.HXCperiodcalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.adapter.SettingListAdapter;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;
import com.dralavia.HXCperiodcalendar.crashreport.SdCardChecker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.dialog.ImageAdDialog;
import com.dralavia.HXCperiodcalendar.googledrive.GoogleDriveHelper;
import com.dralavia.HXCperiodcalendar.notification.NotificationCycleReminderActivity;
import com.dralavia.HXCperiodcalendar.setting.AccountActivity;
import com.dralavia.HXCperiodcalendar.setting.ApperanceActivity;
import com.dralavia.HXCperiodcalendar.setting.BackupActivity;
import com.dralavia.HXCperiodcalendar.setting.DeveloperOptionsActivity;
import com.dralavia.HXCperiodcalendar.setting.ForumActivity;
import com.dralavia.HXCperiodcalendar.setting.HelpListActivity;
import com.dralavia.HXCperiodcalendar.setting.LocalizationActivity;
import com.dralavia.HXCperiodcalendar.setting.MyDataActivity;
import com.dralavia.HXCperiodcalendar.setting.PasswordActivity;
import com.dralavia.HXCperiodcalendar.setting.PregnancyActivity;
import com.dralavia.HXCperiodcalendar.setting.ShareActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ImageButton backButton, rightButton;
	private TextView titleText;
	private ListView settingList;
	private ArrayList<HashMap<String, Integer>> menuItems;
	ImageView giftNewBadge;
	/**
	 * Both are reassigned from the shared instances in AppSettings on every onResume.
	 */
	DateUtil settingsManager;
    UserDao accountManager;
	ProgressDialog progressDialog;
	ImageAdDialog backupHelper;
	// The folder the "send history" export is written to.
	String backupDir;
	/**
	 * onActivityResult handles these two request codes the same way.
	 */
	private final int requestAccount = 0;
	private final int requestBackup = 1;

	public static boolean sFirstLaunch = false;

	Handler handler = new SettingMessageHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// The first-use event is logged only for a new user while auto sync is on.
		if (AppSettings.isNewUser(this)) {
			if (SyncState.getInstance().autoSync) {
				EventTracker.logEvent(this, "新用户/第一次使用打开/设置页");
			}
		}
		// Views are looked up once here; setupViews, run from each onResume, relies on these
		// fields already being set.
		findViews();
	}

	/**
	 * The rows are rebuilt on every resume, so titles and badges pick up changes made in the
	 * screens opened from here.
	 */
	public void onResume(){
		super.onResume();
		accountManager = AppSettings.userDao;
		settingsManager = AppSettings.dateUtil;
		// A fresh list each time keeps rows from piling up across repeated resumes.
		menuItems = new ArrayList<>();
		if (AppSettings.isForumEnabled(this)) {
			HashMap<String, Integer> item0 = new HashMap<>();
			item0.put("title", R.string.set_forum);
			item0.put("img", R.drawable.icon_forum);
			// hasSeen defaults to 1; only the CN and TW countries read a stored flag for their
			// region.
			int hasSeen = 1;
			if (locale.getCountry().equals("CN")) {
				hasSeen = AppSettings.getSimplifiedForumFlag(this);
			} else if (locale.getCountry().equals("TW")) {
				hasSeen = AppSettings.getTraditionalForumFlag(this);
			}
			item0.put("hasSeen", hasSeen);
			menuItems.add(item0);
		}

		HashMap<String, Integer> item1 = new HashMap<>();
		item1.put("title", R.string.set_backup);
		item1.put("img", R.drawable.icon_backup);
		int hasSeen1 = 1;
		// Without Google Play services the backup row keeps hasSeen at 1 instead of reading the
		// Drive state.
		if (GoogleDriveHelper.isGmsInstalled(this)) {
			hasSeen1 = AppSettings.getGoogleDriveNewState(this);
		}
		item1.put("hasSeen", hasSeen1);
		menuItems.add(item1);

		// The appearance and my-data rows carry no hasSeen key, unlike the pregnancy and
		// notification rows that follow.
		HashMap<String, Integer> item2 = new HashMap<>();
		item2.put("title", R.string.set_appreance);
		item2.put("img", R.drawable.icon_apperance);
		menuItems.add(item2);

		HashMap<String, Integer> item3 = new HashMap<>();
		item3.put("title", R.string.set_mydata);
		item3.put("img", R.drawable.icon_mydata);
		menuItems.add(item3);
		
		HashMap<String, Integer> itemx = new HashMap<>();
		itemx.put("title", R.string.set_pregnancy_model);
		itemx.put("img", R.drawable.icon_pregnant);
		itemx.put("hasSeen", AppSettings.getPregnancyState(this));
		menuItems.add(itemx);
		
		HashMap<String, Integer> item4 = new HashMap<>();
		item4.put("title", R.string.notification);
		item4.put("img", R.drawable.icon_notification);
		item4.put("hasSeen", AppSettings.getNotificationSeen(this));
		menuItems.add(item4);

		HashMap<String, Integer> item5 = new HashMap<>();
		int id;
		// With more than one stored user the row reads as switching accounts, otherwise as
		// tracking another person; onItemClick treats both titles the same.
		if (accountManager.queryUsers(this, "", true).size() > 1) {
			id = R.string.switch_account;
		} else {
			id = R.string.track_another_person;
		}
		item5.put("title", id);
		item5.put("img", R.drawable.icon_profile);
		menuItems.add(item5);
		HashMap<String, Integer> itemPwd = new HashMap<>();
		itemPwd.put("title", R.string.password);
		itemPwd.put("img", R.drawable.icon_backup_and_password);
		menuItems.add(itemPwd);

		HashMap<String, Integer> item7 = new HashMap<>();
		item7.put("title", R.string.send_history);
		item7.put("img", R.drawable.icon_mail);
		menuItems.add(item7);

		HashMap<String, Integer> item9 = new HashMap<>();
		item9.put("title", R.string.set_language);
		item9.put("img", R.drawable.icon_language);
		// Only the language row is marked with is_pop.
		item9.put("is_pop", 1);
		menuItems.add(item9);
		HashMap<String, Integer> item8 = new HashMap<>();
		item8.put("title", R.string.share_with_friend);
		item8.put("img", R.drawable.icon_share_and_support);
		menuItems.add(item8);
		HashMap<String, Integer> item16 = new HashMap<>();
		item16.put("title", R.string.feedback);
		item16.put("img", R.drawable.icon_feedback);
		menuItems.add(item16);

		HashMap<String, Integer> item17 = new HashMap<>();
		item17.put("title", R.string.legend_title);
		item17.put("img", R.drawable.icon_help);
		// A help badge state is attached only for these languages. onItemClick uses the same list
		// to choose HelpListActivity over LegendActivity, so the two lists must stay equal.
		String lan = locale.getLanguage().toLowerCase();
		if (lan.equals("en") || lan.equals("ru") || lan.equals("zh") || lan.equals("es")
				|| lan.equals("ko") || lan.equals("pt") || lan.equals("da")
				|| lan.equals("de") || lan.equals("fr") || lan.equals("hi")
				|| lan.equals("it") || lan.equals("pl") || lan.equals("cs")
				|| lan.equals("sv")) {
			int hasSeenHelp = AppSettings.getHelpListVisited(this);
			item17.put("hasSeen", hasSeenHelp);
		}

		menuItems.add(item17);

		HashMap<String, Integer> item19 = new HashMap<>();
		item19.put("title", R.string.help_us);
		item19.put("img", R.drawable.icon_rate);
		menuItems.add(item19);

		// The developer options row exists only in debug mode, which is the only way its case in
		// onItemClick can be reached.
		if (AppSettings.isDebugMode(this)) {

			HashMap<String, Integer> item20 = new HashMap<>();
			item20.put("title", R.string.set_developer_options);
			item20.put("img", R.drawable.icon_share_and_support);
			menuItems.add(item20);
		}

		setupViews();
	}

	/**
	 * Sets the back button and title, chooses what the top-right button does from the stored
	 * config and ads, then binds the rebuilt rows to the list.
	 */
	private void setupViews() {
		initPage();
		backButton.setOnClickListener(new SettingHomeListener(this));

		titleText.setText(getString(R.string.main_setting));

		// showtype comes from the config's "show" value and defaults to 0.
		int showtype = 0;
		try {
			JSONObject jsonObject = new JSONObject(
					AppSettings.getMoreAppConfig(this));
			showtype = jsonObject.getInt("show");
			// Modes 2 and 3 depend on the stored image ads and fall back to mode 1 or 0 when those
			// ads are not ready.
			if (showtype == 2 || showtype == 3) {
				JSONArray ads = new JSONArray(
						AppSettings.getImageAds(this));
				if (ads.length() > 0) {
					boolean allAdsShowed = true;
					// The first ad without a "showed" key ends the scan, turning 2 into 1 and 3
					// into 0.
					for (int i = 0; i < ads.length(); i++) {
						if (!ads.getJSONObject(i).has("showed")) {
							allAdsShowed = false;// an ad has not been shown yet
							if (showtype == 2) {
								showtype = 1;
							} else {
								showtype = 0;
							}
							break;
						}
					}
					// When every ad has been shown and allAdsHandled holds, mode 2 becomes 1 and
					// mode 3 stays 3. The gift badge state is set to 1, so the badge is then
					// hidden; for example, show 2 with all ads handled ends in case 1 with no
					// badge.
					if (allAdsShowed) {
						if (ImageAdDialog.allAdsHandled(this)) {
							if (showtype == 2) {
								showtype = 1;
							}
							AppSettings.setGiftBadgeState(
									this, 1);
						}
					}
				} else {
					// With no stored ads, mode 2 falls back to 1 and mode 3 to 0.
					if (showtype == 2) {
						showtype = 1;
					} else {
						showtype = 0;
					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// 4 hides both the button and the badge; 1 to 3 show the gift icon with a different click
		// listener each; 0 shows the forum entry. Any other value leaves the button as laid out.
		switch (showtype) {
		case 4:
			giftNewBadge.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			break;
		case 3:
			rightButton.setBackgroundResource(R.drawable.setting_gift);
			rightButton.setOnClickListener(new SettingImageAdShowListener(this));
			// The gift badge is visible only while its stored state is 0.
			if (AppSettings.getGiftBadgeState(this) == 0) {
				giftNewBadge.setVisibility(View.VISIBLE);
			} else {
				giftNewBadge.setVisibility(View.GONE);
			}
			break;
		case 2:
			rightButton.setBackgroundResource(R.drawable.setting_gift);
			rightButton.setOnClickListener(new SettingImageAdListener(this));
			if (AppSettings.getGiftBadgeState(this) == 0) {
				giftNewBadge.setVisibility(View.VISIBLE);
			} else {
				giftNewBadge.setVisibility(View.GONE);
			}
			break;
		case 1:
			if (AppSettings.getGiftBadgeState(this) == 0) {
				giftNewBadge.setVisibility(View.VISIBLE);
			} else {
				giftNewBadge.setVisibility(View.GONE);
			}
			rightButton.setBackgroundResource(R.drawable.setting_gift);

			rightButton.setOnClickListener(new GiftOpenListener(this));
			break;
		// In mode 0 the button's visibility follows whether the forum is enabled, and the gift
		// badge is always hidden.
		case 0:
			rightButton.setBackgroundResource(R.drawable.forum_entry);
			rightButton.setOnClickListener(new ForumOpenListener(this));
			if (!AppSettings.isForumEnabled(this)) {
				rightButton.setVisibility(View.GONE);
			} else {
				rightButton.setVisibility(View.VISIBLE);
			}
			giftNewBadge.setVisibility(View.GONE);
			break;
		}

		// A new adapter over the freshly built list is bound on every resume.
		SettingListAdapter sla = new SettingListAdapter(this, menuItems, true);
		settingList.setAdapter(sla);
		settingList.setOnItemClickListener(this);
	}

	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.bt_back);
		titleText = (TextView) findViewById(R.id.top_title);
		rightButton = (ImageButton) findViewById(R.id.bt_right);
		giftNewBadge = (ImageView) findViewById(R.id.bt_gift_new);
		settingList = (ListView) findViewById(R.id.setting_list);
	}

	/**
	 * Dispatches on the row's title id rather than its position, because optional rows (forum,
	 * developer options) shift the positions.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long l) {
		int titleId = menuItems.get(position).get("title");
		switch (titleId) {
		case R.string.set_forum:
			skipNextLockCheck();
			EventTracker.logEvent(this, "设置页/点击论坛");
			Intent intent12 = new Intent(this, ForumActivity.class);
			startActivity(intent12);
			break;
		// Unlike the other sub-screens, opening appearance also finishes this screen.
		case R.string.set_appreance:
			skipNextLockCheck();
			EventTracker.logEvent(this, "设置页/点击外观设置");
			Intent intent13 = new Intent(this, ApperanceActivity.class);
			startActivity(intent13);
			finish();
			break;

		case R.string.set_mydata:
			skipNextLockCheck();
			EventTracker.logEvent(this, "设置页/点击经期和排卵日");
			Intent intent1 = new Intent(this, MyDataActivity.class);
			startActivity(intent1);
			break;
		// Started for a result so that an OK from the backup screen restarts MainActivity in
		// onActivityResult.
		case R.string.set_backup:
			skipNextLockCheck();
			EventTracker.logEvent(this, "设置页/点击数据备份恢复");
			Intent intent = new Intent(this, BackupActivity.class);
			intent.putExtra("type", 0);
			startActivityForResult(intent, requestBackup);
			break;
		// The single-choice dialog preselects the stored "language" index, 0 when unset;
		// LanguageSelectListener handles the choice.
		case R.string.set_language:
			EventTracker.logEvent(this, "设置页/点击语言");
			AlertDialog.Builder builderSex = new AlertDialog.Builder(
					this);
			builderSex.setSingleChoiceItems(getResources().getStringArray(
					R.array.languages), AppSettings.getPreferences(this)
					.getInt("language", 0), new LanguageSelectListener(this));
			builderSex.show();
			break;
		// When the app is installed on the SD card a tip dialog is shown instead, and the reminder
		// screen is not opened from here.
		case R.string.notification:
			EventTracker.logEvent(this, "设置页/点击提醒");
			SdCardChecker sdCardChecker = new SdCardChecker(this);
			if (sdCardChecker.isInstalledOnSdCard()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						this);
				builder.setTitle(getString(R.string.tip));
				builder.setMessage(getString(R.string.on_sdcard_tip));
				builder.setPositiveButton(getString(R.string.ok),
						new CycleReminderDialogListener(this));
				builder.create();
				builder.show();
			} else {
				skipNextLockCheck();
				Intent intent0 = new Intent(this,
						NotificationCycleReminderActivity.class);
				startActivity(intent0);
			}
			break;
		case R.string.switch_account:
		case R.string.track_another_person:
			skipNextLockCheck();
			EventTracker.logEvent(this, "设置页/点击账户");
			Intent intent2 = new Intent(this, AccountActivity.class);
			startActivityForResult(intent2, requestAccount);
			break;
		case R.string.set_pregnancy_model:
			skipNextLockCheck();
			EventTracker.logEvent(this, "设置页/点击怀孕模式");
			Intent intent5 = new Intent(this, PregnancyActivity.class);
			startActivity(intent5);
			break;
		
		
		
		// The progress dialog and backupDir are set on the activity before DataExportRunnable
		// starts on a new thread with this activity, keeping the export off the UI thread.
		case R.string.send_history:
			EventTracker.logEvent(this, "设置页/点击通过邮件发送记录");
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.prepare_data));
			progressDialog.show();
			backupDir = PathHelper.getBackupPath(this);
			new Thread(new DataExportRunnable(this)).start();
			break;

		case R.string.password:
			skipNextLockCheck();
			EventTracker.logEvent(this, "设置页/点击密码");
			Intent intentPwd = new Intent(this, PasswordActivity.class);
			startActivity(intentPwd);
			break;

		// Opens the system chooser for plain text. ActivityNotFoundException, raised when no app
		// can take ACTION_SEND, is logged and the click ends there.
		case R.string.share_with_friend:
			try {
				EventTracker.logEvent(this, "设置页/点击与朋友分享");
				Intent intentShare = new Intent(android.content.Intent.ACTION_SEND);
				intentShare.setType("text/plain");
				intentShare.putExtra(Intent.EXTRA_SUBJECT,
						getString(R.string.share_title));
				intentShare.putExtra(Intent.EXTRA_TEXT,
						getString(R.string.share_tip));
				startActivity(intentShare);
			} catch (ActivityNotFoundException e) {
				EventTracker.logException(this, "SettingActivity2", e, true);
				e.printStackTrace();
			}
			break;

		case R.string.help_us:
			skipNextLockCheck();
			EventTracker.logEvent(this, "设置页/点击帮助我们翻译");
			Intent localizationIntent = new Intent(this, LocalizationActivity.class);
			startActivity(localizationIntent);
			break;
			// Languages outside the list open LegendActivity, and listed ones open
			// HelpListActivity; the list must match the one in onResume.
			case R.string.legend_title:
				skipNextLockCheck();
				EventTracker.logEvent(this, "设置页/点击帮助");
				String lan = locale.getLanguage().toLowerCase();
				Intent intentLegend;
				if (!(lan.equals("en") || lan.equals("ru") || lan.equals("zh") || lan.equals("es")
						|| lan.equals("ko") || lan.equals("pt") || lan.equals("da")
						|| lan.equals("de") || lan.equals("fr") || lan.equals("hi")
						|| lan.equals("it") || lan.equals("pl") || lan.equals("cs")
						|| lan.equals("sv"))) {
					intentLegend = new Intent(this,
							LegendActivity.class);
				} else {
					intentLegend = new Intent(this,
							HelpListActivity.class);
				}
				startActivity(intentLegend);
				break;
		case R.string.feedback:
			skipNextLockCheck();
			EventTracker.logEvent(this, "设置页/点击反馈");
			Intent intent16 = new Intent(this, ShareActivity.class);
			startActivity(intent16);
			break;
		case R.string.set_developer_options:
			skipNextLockCheck();
			Intent intent17 = new Intent(this,
					DeveloperOptionsActivity.class);
			startActivity(intent17);
			break;
		}
	}

	/**
	 * Only RESULT_OK from the account or backup screens acts; any other result or request code
	 * leaves this screen open.
	 */
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case requestAccount:
			case requestBackup:
				skipNextLockCheck();
				Intent intent0 = new Intent(this, MainActivity.class);
				startActivity(intent0);
				finish();
			}
		}
	}

	/**
	 * The back key goes to MainActivity instead of the previous screen, with check_pwd false, and
	 * returning true stops the default back handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			skipNextLockCheck();
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("check_pwd", false);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
