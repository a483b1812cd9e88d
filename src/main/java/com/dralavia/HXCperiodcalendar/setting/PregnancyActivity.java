/*
 * Shows and edits pregnancy mode. On creation it binds the views and reads the first entry of
 * AppSettings.periods as the pregnancy record. From that record it fills the countdown texts and
 * the start and due date rows, then shows either the "off" panel or the scrollable "on" panel.
 * Each row's click goes to a same-package listener class built with this activity, and the
 * confirmation dialog and both date callbacks also receive the activity.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.dialog.DateSelectedCallback;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

public class PregnancyActivity extends BaseActivity {
	private ImageButton backButton;
	private TextView titleView;
	private ImageButton rightButton;
	LinearLayout pregnancyOffLayout;
	CheckBox pregnancyOnCheckBox;
	ScrollView pregnancyOnLayout;
	private RelativeLayout startDateLayout;
	TextView startDateText;
	private RelativeLayout endDateLayout;
	TextView endDateText;
	private RelativeLayout chooseTextLayout;
	private TextView chooseText;
	private RelativeLayout mistakeLayout;
	private RelativeLayout turnOffLayout;

	DateUtil dateUtil;

	/**
	 * Only read in onPause, which dismisses it if it is non-null and still showing.
	 */
	Dialog dialog;

	/**
	 * Filled by refreshPregnancyInfo; both stay empty when pregnancy mode is off or there is no
	 * period record.
	 */
	String daysToBabyText = "";
	String weeksToBabyText = "";

	UserDao dbHelper;

	/**
	 * Both callbacks are built with this activity when it is constructed. Like the other
	 * package-private fields, they can be reached from same-package classes.
	 */
	DateSelectedCallback dataListener = new PregnancyDateSetListener(this);
	DateSelectedCallback resultListener = new PregnancyDateSetListener2(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_mydata_pregnancy);

		if (AppSettings.isNewUser(this) && SyncState.getInstance().autoSync) {
			EventTracker.logEvent(this,
					"\u65b0\u7528\u6237/\u7b2c\u4e00\u6b21\u4f7f\u7528\u6253\u5f00/\u6000\u5b55\u9875");
		}

		// Any stored pregnancy state other than 1 is reset through initPregnancyState before the
		// screen is built.
		if (AppSettings.getPregnancyState(this) != 1) {
			AppSettings.initPregnancyState(this);
		}
		backButton = (ImageButton) findViewById(R.id.bt_back);
		titleView = (TextView) findViewById(R.id.top_title);
		rightButton = (ImageButton) findViewById(R.id.bt_right);
		pregnancyOffLayout = (LinearLayout) findViewById(R.id.pregnancy_off_layout);
		pregnancyOnCheckBox = (CheckBox) findViewById(R.id.pregnancy_on);
		pregnancyOnLayout = (ScrollView) findViewById(R.id.pregnancy_on_layout);
		startDateLayout = (RelativeLayout) findViewById(R.id.start_date_layout);
		startDateText = (TextView) findViewById(R.id.start_date);
		endDateLayout = (RelativeLayout) findViewById(R.id.end_date_layout);
		endDateText = (TextView) findViewById(R.id.end_date);
		chooseTextLayout = (RelativeLayout) findViewById(R.id.choose_text_layout);
		chooseText = (TextView) findViewById(R.id.choose_text);
		mistakeLayout = (RelativeLayout) findViewById(R.id.mistake);
		turnOffLayout = (RelativeLayout) findViewById(R.id.turn_off);
		dbHelper = AppSettings.userDao;
		dateUtil = AppSettings.dateUtil;

		// Runs only after every view is bound, because it writes to chooseText and toggles the
		// date rows.
		refreshPregnancyInfo();

		initPage();
		backButton.setOnClickListener(new PregnancyCloseClickListener(this));
		titleView.setText(getString(R.string.set_pregnancy_title));
		rightButton.setVisibility(View.GONE);

		pregnancyOnCheckBox.setOnClickListener(new PregnancyToggleOffClickListener(this));
		pregnancyOffLayout.setOnClickListener(new PregnancyRefreshClickListener(this));
		startDateLayout.setOnClickListener(new PregnancyStartDateClickListener(this));
		endDateLayout.setOnClickListener(new PregnancyDueDateClickListener(this));
		chooseTextLayout.setOnClickListener(new PregnancyChoiceClickListener(this));
		mistakeLayout.setOnClickListener(new PregnancyTurnOffClickListener(this));
		turnOffLayout.setOnClickListener(new PregnancyOverClickListener(this));
		// The start date shown is menses_start plus menses_length days, and the due date is
		// menses_start plus period_length minus 1. For start day S with lengths 14 and 280, the
		// rows read S+14 and S+279.
		if (AppSettings.isPregnancyMode(this) && AppSettings.periods.size() > 0) {
			startDateText.setText(DateUtil.formatDate(this, DateUtil.addDays(AppSettings.periods.get(0).getMenses_start(), AppSettings.periods.get(0).getMenses_length()), locale));
			endDateText.setText(DateUtil.formatDate(this, DateUtil.addDays(AppSettings.periods.get(0).getMenses_start(), AppSettings.periods.get(0).getPeriod_length() - 1), locale));
			pregnancyOffLayout.setVisibility(View.GONE);
			pregnancyOnLayout.setVisibility(View.VISIBLE);
		} else {
			pregnancyOffLayout.setVisibility(View.VISIBLE);
			pregnancyOnLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		// Closes a dialog opened from this screen so it does not stay attached once the activity
		// leaves the foreground.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		super.onPause();
	}

	// Builds the countdown texts and shows the date row that fits the chosen display mode.
	final void refreshPregnancyInfo() {
		if (AppSettings.isPregnancyMode(this) && AppSettings.periods.size() > 0) {
			// days is the daysBetween count from the start-date offset (menses_start +
			// menses_length) to the current time.
			int days = DateUtil.daysBetween(DateUtil.addDays(AppSettings.periods.get(0).getMenses_start(),
					AppSettings.periods.get(0).getMenses_length()), System.currentTimeMillis());
			// The due date counts from the record's start, not from the start-date offset.
			int sinceStart = days + AppSettings.periods.get(0).getMenses_length();
			// With period_length 280, menses_length 14 and days 100, sinceStart is 114, so the
			// text shows 280-114-1 = 165 days to go. At days 266, sinceStart is 280, so the late
			// branch shows -(280-280-1) = 1.
			if (sinceStart < AppSettings.periods.get(0).getPeriod_length()) {
				String count = String.valueOf(AppSettings.periods.get(0).getPeriod_length() - sinceStart - 1);
				daysToBabyText = count + " " + getString(R.string.main_days_to_baby);
			} else {
				String count = String.valueOf(-(AppSettings.periods.get(0).getPeriod_length() - sinceStart - 1));
				daysToBabyText = count + " " + getString(R.string.main_days_late_to_baby);
			}
			// Weeks and leftover days use days+1. For days 100, weeks is 101/7 = 14 by integer
			// division, then days becomes 101 and the leftover is 101-98 = 3.
			int weeks = (days + 1) / 7;
			days++;
			String weekText = String.valueOf(getString(R.string.main_time_to_baby, Integer.valueOf(weeks),
					Integer.valueOf(days - weeks * 7)));
			weeksToBabyText = weekText + " " + getString(R.string.since_pregnency);
			// Type 0 shows the day countdown with the due-date row, and type 1 shows the week
			// count with the start-date row. Any other value leaves the text and both rows as they
			// were.
			switch (AppSettings.getPregnancyType(this)) {
			case 0:
				chooseText.setText(daysToBabyText);
				startDateLayout.setVisibility(View.GONE);
				endDateLayout.setVisibility(View.VISIBLE);
				break;
			case 1:
				chooseText.setText(weeksToBabyText);
				startDateLayout.setVisibility(View.VISIBLE);
				endDateLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	}

	// Asks the user to confirm before pregnancy mode is started.
	static void showBeginDialog(PregnancyActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(activity.getString(R.string.pregnancy_begin));
		// Only the positive button starts the mode, through PregnancyStartConfirmListener; the
		// null negative listener just closes the dialog.
		builder.setPositiveButton(activity.getString(R.string.continue_text), new PregnancyStartConfirmListener(activity));
		builder.setNegativeButton(activity.getString(R.string.cancel), null);
		builder.show();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls skipNextLockCheck before finish and returns true, so the default back
		// handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			skipNextLockCheck();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
