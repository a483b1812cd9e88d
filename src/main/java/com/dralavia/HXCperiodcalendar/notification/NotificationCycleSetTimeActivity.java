package com.dralavia.HXCperiodcalendar.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last set-up step of a reminder (extra "model"): the time of day and the reminder's text. "Done"
 * stores both, turns the reminder on and goes back to the reminder screen.
 */
public class NotificationCycleSetTimeActivity extends BaseActivity {
	boolean isTimePickerShowing = false;
	TextView timeText;
	DateUtil dateUtil;
	private EditText describeInput;
	private int model;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_cycle_set_time);
		model = getIntent().getIntExtra("model", 1);
		dateUtil = AppSettings.dateUtil;
		((TextView) findViewById(R.id.top_title)).setText(getString(R.string.notification));
		((ImageButton) findViewById(R.id.bt_back)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				skipNextLockCheck();
				finish();
			}
		});
		findViewById(R.id.bt_right).setOnClickListener(new SetTimeDoneClickListener(this));
		timeText = (TextView) findViewById(R.id.time_text);
		describeInput = (EditText) findViewById(R.id.describe_input);
		JSONObject alert = NotificationCycleSetDaysActivity.readAlert(this, model);
		timeText.setText(DateUtil.formatTime(alert.optInt("hour", 12), alert.optInt("minute", 0)));
		describeInput.setText(alert.optString("describe", ""));
		findViewById(R.id.time_layout).setOnClickListener(new SetTimeClickListener(this));
		findViewById(R.id.time_root).setOnClickListener(new SetTimeHideKeyboardClickListener(this));
		loadAd();
	}

	/** Stores the shown time ("HH:mm") and the text into the reminder's JSON. */
	void saveTime() {
		String time = timeText.getText().toString().trim();
		JSONObject alert = NotificationCycleSetDaysActivity.readAlert(this, model);
		try {
			alert.put("hour", Integer.parseInt(time.substring(0, time.indexOf(":"))));
			alert.put("minute", Integer.parseInt(time.substring(time.indexOf(":") + 1)));
			alert.put("describe", describeInput.getText().toString());
		} catch (JSONException e) {
			EventTracker.logException(this, "NotificationCycleSetTimeActivity", e, true);
			e.printStackTrace();
		}
		NotificationCycleSetDaysActivity.setAlert(this, model, alert.toString());
	}

	/** Turns the reminder on, reschedules the alarms and returns to the reminder screen. */
	void finishEditing() {
		AppSettings.setReminderFlags(this, AppSettings.getReminderFlags(this) | model);
		ServiceStarter.startNotificationService(this);
		EventTracker.logEvent(this, "提醒时间设置页/完成/" + model);
		Intent intent = new Intent(this, NotificationCycleReminderActivity.class);
		// Clearing the top closes the days step left below this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		skipNextLockCheck();
		startActivity(intent);
		finish();
	}
}
