package com.dralavia.HXCperiodcalendar.notification;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First set-up step of a reminder (extra "model": 1 period, 2 fertile, 4 ovulation, 64 period not
 * entered): how many days ahead it comes. "Next" saves the days and opens the time step.
 */
public class NotificationCycleSetDaysActivity extends BaseActivity {
	EditText daysInput;
	TextView daysUnitText;
	int model;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_cycle_set_days);
		model = getIntent().getIntExtra("model", 1);
		((TextView) findViewById(R.id.top_title)).setText(getString(R.string.notification));
		((ImageButton) findViewById(R.id.bt_back)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				skipNextLockCheck();
				finish();
			}
		});
		findViewById(R.id.bt_right).setOnClickListener(new SetDaysDoneClickListener(this));
		daysInput = (EditText) findViewById(R.id.days_input);
		daysUnitText = (TextView) findViewById(R.id.days_unit);
		daysInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
		// The watcher sets the unit for the first value too.
		daysInput.addTextChangedListener(new SetDaysTextWatcher(this));
		daysInput.setText(String.valueOf(readAlert(this, model).optInt("day", 2)));
		findViewById(R.id.days_input_layout).setOnClickListener(new SetDaysFocusClickListener(this));
		findViewById(R.id.days_up).setOnClickListener(new SetDaysIncreaseClickListener(this));
		findViewById(R.id.days_down).setOnClickListener(new SetDaysDecreaseClickListener(this));
		findViewById(R.id.next_step).setOnClickListener(new SetDaysNextClickListener(this));
		loadAd();
	}

	/** One day more or less; the count stays at 0 or above. */
	void changeDays(boolean increase) {
		int days = currentDays() + (increase ? 1 : -1);
		daysInput.setText(String.valueOf(days < 0 ? 0 : days));
	}

	/** Ends typing in the days field (the keyboard is hidden by the caller). */
	void endEditing() {
		daysInput.clearFocus();
	}

	private int currentDays() {
		String text = daysInput.getText().toString();
		return text.equals("") ? 0 : Integer.parseInt(text);
	}

	/** Stores the days with the reminder's text; a time set before is kept (12:00 otherwise). */
	void save() {
		int days = currentDays();
		JSONObject alert = readAlert(this, model);
		try {
			alert.put("day", days);
			alert.put("hour", alert.optInt("hour", 12));
			alert.put("minute", alert.optInt("minute", 0));
			switch (model) {
			case 1:
				alert.put("describe", getString(R.string.period_is_coming_in_day, days));
				break;
			case 2:
				alert.put("describe", getString(R.string.fertility_is_coming_in_day, days));
				break;
			case 4:
				alert.put("describe", getString(R.string.ovulation_is_coming_in_day, days));
				break;
			default:
				alert.put("describe", getString(R.string.period_input_default_notificaiton_text));
				break;
			}
		} catch (JSONException e) {
			EventTracker.logException(this, "NotificationCycleSetDaysActivity", e, true);
			e.printStackTrace();
		}
		setAlert(this, model, alert.toString());
	}

	/** The stored reminder JSON {day, hour, minute, describe} of model, "" when not set up. */
	static String getAlert(Context context, int model) {
		switch (model) {
		case 1:
			return AppSettings.getPeriodNotification(context);
		case 2:
			return AppSettings.getFertilityAlert(context);
		case 4:
			return AppSettings.getOvulationAlert(context);
		default:
			return AppSettings.getNoInputNotification(context);
		}
	}

	static void setAlert(Context context, int model, String alert) {
		switch (model) {
		case 1:
			AppSettings.setPeriodAlert(context, alert);
			break;
		case 2:
			AppSettings.setFertilityAlert(context, alert);
			break;
		case 4:
			AppSettings.setOvulationAlert(context, alert);
			break;
		default:
			AppSettings.setNoInputNotification(context, alert);
			break;
		}
	}

	/** The stored reminder as an object; empty when it is not set up or cannot be read. */
	static JSONObject readAlert(Context context, int model) {
		String alert = getAlert(context, model);
		if (!alert.equals("")) {
			try {
				return new JSONObject(alert);
			} catch (JSONException e) {
				EventTracker.logException(context, "NotificationCycleSetDaysActivity2", e, true);
				e.printStackTrace();
			}
		}
		return new JSONObject();
	}
}
