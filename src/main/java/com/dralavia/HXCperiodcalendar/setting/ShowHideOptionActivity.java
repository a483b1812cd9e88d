/*
 * Shows on/off states for display options and routes each row's tap to its own listener. onCreate
 * binds the views and sets each toggle button from its AppSettings flag through setToggleState. It
 * then makes each toggle button non-clickable and puts the listener on the enclosing row, so a tap
 * anywhere on the row is handled once. The symptom and mood rows only get listeners and have no
 * toggle.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

public class ShowHideOptionActivity extends BaseActivity {
	private ImageButton backButton;

	private TextView titleView;

	private ImageButton rightButton;

	private RelativeLayout symLayout;

	private RelativeLayout moodLayout;

	private RelativeLayout ovulationLayout;

	Button ovulationCheck;

	private RelativeLayout futurePeriodLayout;

	Button futurePeriodCheck;

	private RelativeLayout intercourseLayout;

	Button intercourseCheck;
	/**
	 * Package-private, unlike most views here, so same-package listeners given this activity can
	 * reach the condom row, its divider line and the toggle buttons.
	 */
	RelativeLayout condomLayout;
	ImageView condomLine;
	Button condomCheck;

	private RelativeLayout forumLayout;

	Button forumCheck;

	private RelativeLayout ageAdLayout;
	Button ageAdButton;;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting_show_hide);
		if (AppSettings.isNewUser(this) && SyncState.getInstance().autoSync) {
			EventTracker.logEvent(this,
					"\u65b0\u7528\u6237/\u7b2c\u4e00\u6b21\u4f7f\u7528\u6253\u5f00/\u663e\u793a\u9690\u85cf\u8bbe\u7f6e\u9875");
		}
		backButton = (ImageButton) findViewById(R.id.bt_back);
		titleView = (TextView) findViewById(R.id.top_title);
		rightButton = (ImageButton) findViewById(R.id.bt_right);
		symLayout = (RelativeLayout) findViewById(R.id.sym_layout);
		moodLayout = (RelativeLayout) findViewById(R.id.mood_layout);
		ovulationLayout = (RelativeLayout) findViewById(R.id.ovulation_layout);
		ovulationCheck = (Button) findViewById(R.id.ovulation_cb);
		futurePeriodLayout = (RelativeLayout) findViewById(R.id.future_period_layout);
		futurePeriodCheck = (Button) findViewById(R.id.future_period_cb);
		intercourseLayout = (RelativeLayout) findViewById(R.id.intercourse_layout);
		intercourseCheck = (Button) findViewById(R.id.intercourse_cb);
		condomLayout = (RelativeLayout) findViewById(R.id.condom_layout);
		condomCheck = (Button) findViewById(R.id.condom_cb);
		condomLine = (ImageView) findViewById(R.id.condom_line);
		forumLayout = (RelativeLayout) findViewById(R.id.forum_layout);
		forumCheck = (Button) findViewById(R.id.forum_cb);
		ageAdLayout = (RelativeLayout) findViewById(R.id.age_ad_layout);
		ageAdButton = (Button) findViewById(R.id.age_ad_cb);

		// Each toggle starts from its stored flag. Nothing is written back here; changes are left
		// to the row listeners.
		if (AppSettings.isFertileShown(this)) {
			AppSettings.setToggleState(this, ovulationCheck,  true);
		} else {
			AppSettings.setToggleState(this, ovulationCheck,  false);
		}

		if (AppSettings.isPredictionShown(this)) {
			AppSettings.setToggleState( this, futurePeriodCheck,
					true);
		} else {
			AppSettings.setToggleState( this, futurePeriodCheck,
					 false);
		}

		// When intimate entries are off, the condom row and its divider line are hidden too,
		// though the condom toggle is still set below.
		if (AppSettings.showIntimate(this)) {
			AppSettings.setToggleState(this, intercourseCheck,  true);
		} else {
			AppSettings.setToggleState(this, intercourseCheck,  false);
			condomLayout.setVisibility(View.GONE);
			condomLine.setVisibility(View.GONE);
		}

		if (AppSettings.isCondomShown(this)) {
			AppSettings.setToggleState(this, condomCheck,  true);
		} else {
			AppSettings.setToggleState(this, condomCheck, false);
		}

		if (AppSettings.isForumEnabled(this)) {
			AppSettings.setToggleState(this, forumCheck,  true);
		} else {
			AppSettings.setToggleState(this, forumCheck,  false);
		}

		// This flag is inverted: a hidden age ad shows the toggle off, and a shown one shows it
		// on.
		if (AppSettings.isAgeAdHidden(this)) {
			AppSettings
					.setToggleState(this, ageAdButton,  false);
		} else {
			AppSettings
					.setToggleState(this, ageAdButton,  true);
		}

		initPage();
		backButton.setOnClickListener(new ShowHideCloseClickListener(this));
		titleView.setText(getString(R.string.set_show_options));
		rightButton.setVisibility(View.GONE);

		symLayout.setOnClickListener(new ShowHideSymptomClickListener(this));

		moodLayout.setOnClickListener(new MoodSettingListener(this));

		// With the button not clickable, a touch on it is not consumed there and reaches the row's
		// listener, so the button acts only as an indicator.
		ovulationCheck.setClickable(false);
		ovulationLayout.setOnClickListener(new OvulationPregnancyToggleListener(this));

		futurePeriodCheck.setClickable(false);
		futurePeriodLayout.setOnClickListener(new PredictionToggleListener(this));

		intercourseCheck.setClickable(false);
		intercourseLayout.setOnClickListener(new RoommateToggleListener(this));

		condomCheck.setClickable(false);
		condomLayout.setOnClickListener(new RoommateContraceptiveToggleListener(this));

		forumCheck.setClickable(false);
		forumLayout.setOnClickListener(new ForumToggleListener(this));

		ageAdButton.setClickable(false);
		ageAdLayout.setOnClickListener(new AgeAdToggleListener(this));

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls skipNextLockCheck before finish and reports the key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			skipNextLockCheck();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
