/*
 * Collects text corrections, each a current string paired with a proposed replacement, and emails
 * them together. The button and delete listeners receive this activity. addHistory and
 * sendCorrection are static and work on the activity passed in, reading and changing its two
 * EditTexts, historyLayout and history list. history holds one formatted string per added pair, in
 * the order added, and sendCorrection joins them into one message body. The back key always closes
 * the screen at once.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.crashreport.PackageChecker;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

import java.util.ArrayList;

public class HelpCorrectActivity extends BaseActivity {
	private ImageButton backButton;// 返回按钮
	private TextView titleText;// top显示title
	private ImageButton rightButton;// 右侧按钮
	/**
	 * oldStringEdit holds the current text and newStringEdit the suggested text; addHistory
	 * empties both after each pair is added.
	 */
	EditText oldStringEdit;
	EditText newStringEdit;
	LinearLayout historyLayout;
	private Button continueButton;// 继续报告按钮
	private Button sendButton;// 传送按钮
	/**
	 * Pairs in the order added; duplicates are kept, since addHistory appends without checking,
	 * and sendCorrection skips empty strings when reading it.
	 */
	ArrayList<String> history;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_help_correct);
		if (AppSettings.isNewUser(this) && SyncState.getInstance().autoSync) {
			EventTracker.logEvent(this,"新用户/第一次使用打开/本地化页");
		}
		backButton = (ImageButton) findViewById(R.id.bt_back);
		titleText = (TextView) findViewById(R.id.top_title);
		rightButton = (ImageButton) findViewById(R.id.bt_right);
		oldStringEdit = (EditText) findViewById(R.id.old_string);
		newStringEdit = (EditText) findViewById(R.id.new_string);
		historyLayout = (LinearLayout) findViewById(R.id.history_list);
		continueButton = (Button) findViewById(R.id.continue_report);
		sendButton = (Button) findViewById(R.id.send);
		history = new ArrayList<String>();
		initPage();

		titleText.setText(getString(R.string.help_us_correction));
		rightButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new HelpCorrectBackListener(this));
		continueButton.setOnClickListener(new HelpCorrectSubmitListener(this));
		sendButton.setOnClickListener(new HelpCorrectSaveListener(this));
	}

	// 清空输入框，并把本次修改加入历史列表
	static void addHistory(HelpCorrectActivity activity, String oldText, String newText) {
		activity.oldStringEdit.setText("");
		activity.newStringEdit.setText("");
		// For oldText "Save" and newText "Keep" the entry is "Save(" + present label + ")", a
		// newline, then "Keep(" + suggest label + ")". The labels mean an entry built here is
		// never empty.
		StringBuffer buffer = new StringBuffer();
		buffer.append(oldText).append("(").append(activity.getString(R.string.present)).append(")");
		buffer.append("\n").append(newText).append("(").append(activity.getString(R.string.suggest)).append(")");
		activity.history.add(buffer.toString());
		String entry = buffer.toString();
		// The history area is made visible on every add, and the row's delete listener gets both
		// the row view and this same entry string.
		activity.historyLayout.setVisibility(View.VISIBLE);
		View itemView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.help_us_correct_item, null);
		TextView historyText = (TextView) itemView.findViewById(R.id.input_history);
		((ImageView) itemView.findViewById(R.id.delete)).setOnClickListener(new DeleteItemClickListener(activity, itemView, entry));
		historyText.setText(entry);
		activity.historyLayout.addView(itemView);
	}

	// 通过邮件发送所有修改建议
	static void sendCorrection(HelpCorrectActivity activity) {
		StringBuffer buffer = new StringBuffer();
		// The body starts with set_help_us_correct_content filled with the locale's display
		// language, and each non-empty history entry follows after a blank line; with an empty
		// history only that opening text is sent.
		buffer.append(activity.getString(R.string.set_help_us_correct_content, activity.locale.getDisplayLanguage()));
		for (int i = 0; i < activity.history.size(); i++) {
			if (!activity.history.get(i).equals("")) {
				buffer.append("\n\n").append(activity.history.get(i));
			}
		}
		Intent emailIntent;
		try {
			emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			// The recipient is a single empty string; the subject uses the same display language
			// as the body.
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,
					activity.getString(R.string.set_help_us_correct_title, activity.locale.getDisplayLanguage()));
			emailIntent.putExtra(Intent.EXTRA_TEXT, buffer.toString());
			if (PackageChecker.isPackageInstalled(activity, "com.google.android.gm")) {
				emailIntent.setPackage("com.google.android.gm");
			}
			activity.startActivity(emailIntent);
		} catch (ActivityNotFoundException e) {
			EventTracker.logException(activity, "AcknowledgementsActivity", e, false);
			e.printStackTrace();
			emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,
					activity.getString(R.string.set_help_us_correct_title, activity.locale.getDisplayLanguage()));
			emailIntent.putExtra(Intent.EXTRA_TEXT, buffer.toString());
			activity.startActivity(emailIntent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and closes the screen directly after skipNextLockCheck; there is no web
		// history to walk here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			skipNextLockCheck();
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
