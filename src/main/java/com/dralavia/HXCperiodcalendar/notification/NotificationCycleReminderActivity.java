package com.dralavia.HXCperiodcalendar.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * The reminder screen: the period reminder (bit 1) and the fertile (2), ovulation (4) and
 * "period not entered" (64) reminders, each with its lead days and time. A reminder's row turns
 * it on or off; its detail line opens the set-up (days, then time).
 */
public class NotificationCycleReminderActivity extends BaseActivity {
	Button fertileToggle;
	Button ovulationToggle;
	Button periodInputToggle;
	LinearLayout fertileDetailLayout;
	LinearLayout ovulationDetailLayout;
	LinearLayout periodInputDetailLayout;
	private TextView periodDetailText;
	private TextView fertileDetailText;
	private TextView ovulationDetailText;
	private TextView periodInputDetailText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_cycle_reminder);
		((TextView) findViewById(R.id.top_title)).setText(getString(R.string.notification));
		((ImageButton) findViewById(R.id.bt_back)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				skipNextLockCheck();
				finish();
			}
		});
		fertileToggle = (Button) findViewById(R.id.fertile_cb);
		ovulationToggle = (Button) findViewById(R.id.ovulation_cb);
		periodInputToggle = (Button) findViewById(R.id.period_input_cb);
		fertileDetailLayout = (LinearLayout) findViewById(R.id.fertile_detail_layout);
		ovulationDetailLayout = (LinearLayout) findViewById(R.id.ovulation_detail_layout);
		periodInputDetailLayout = (LinearLayout) findViewById(R.id.period_input_detail_layout);
		periodDetailText = (TextView) findViewById(R.id.period_detail);
		fertileDetailText = (TextView) findViewById(R.id.fertile_detail);
		ovulationDetailText = (TextView) findViewById(R.id.ovulation_detail);
		periodInputDetailText = (TextView) findViewById(R.id.period_input_detail);

		// The toggles only show the state; their rows take the taps.
		fertileToggle.setClickable(false);
		ovulationToggle.setClickable(false);
		periodInputToggle.setClickable(false);
		findViewById(R.id.fertile_layout).setOnClickListener(new CycleReminderFlag2Listener(this));
		findViewById(R.id.ovulation_layout).setOnClickListener(new CycleReminderFlag4Listener(this));
		findViewById(R.id.period_input_layout).setOnClickListener(new CycleReminderFlag64Listener(this));
		setSetupClick(findViewById(R.id.period_layout), 1);
		setSetupClick(fertileDetailLayout, 2);
		setSetupClick(ovulationDetailLayout, 4);
		setSetupClick(periodInputDetailLayout, 64);
		loadAd();
	}

	private void setSetupClick(View view, final int model) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openSetup(model);
			}
		});
	}

	/** Redraws every row, so a set-up finished on the next screens shows on return. */
	@Override
	public void onResume() {
		super.onResume();
		int flags = AppSettings.getReminderFlags(this);
		periodDetailText.setText(detailText(1));
		showRow((flags & 2) == 2, fertileToggle, fertileDetailLayout, fertileDetailText, 2);
		showRow((flags & 4) == 4, ovulationToggle, ovulationDetailLayout, ovulationDetailText, 4);
		showRow((flags & 64) == 64, periodInputToggle, periodInputDetailLayout, periodInputDetailText, 64);
	}

	private void showRow(boolean on, Button toggle, LinearLayout detailLayout, TextView text, int model) {
		AppSettings.setToggleState(this, toggle, on);
		detailLayout.setVisibility(on ? View.VISIBLE : View.GONE);
		text.setText(detailText(model));
	}

	/** The reminder's text and time, or "" when it is not set up. */
	private String detailText(int model) {
		JSONObject alert = NotificationCycleSetDaysActivity.readAlert(this, model);
		if (alert.length() == 0) {
			return "";
		}
		return alert.optString("describe", "") + "  "
				+ DateUtil.formatTime(alert.optInt("hour", 12), alert.optInt("minute", 0));
	}

	/**
	 * Tells why a reminder cannot be turned on: reason 0 = predictions are off (the global reminder
	 * switch), 1 = the ovulation display is off.
	 */
	void showDisabledTip(int reason) {
		ToastHelper.showToast(new WeakReference<>(this),
				getString(reason == 0 ? R.string.reminder_off_tip : R.string.ovulation_reminder_off_tip),
				"显示toast/提醒页/提醒不可用/" + reason);
	}

	/** Opens the set-up of reminder model (1, 2, 4 or 64): lead days first, then the time. */
	void openSetup(int model) {
		EventTracker.logEvent(this, "提醒页/设置提醒/" + model);
		Intent intent = new Intent(this, NotificationCycleSetDaysActivity.class);
		intent.putExtra("model", model);
		skipNextLockCheck();
		startActivity(intent);
	}
}
