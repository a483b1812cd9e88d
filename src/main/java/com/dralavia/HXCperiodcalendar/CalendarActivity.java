/*
 * Drives a month-grid calendar screen for period tracking: it draws one cell per day, fills a
 * detail panel for the selected day, and can open an action menu for that day. onCreate binds the
 * views, reads the starting month and selected day from the launching Intent, and hands this
 * activity to listener objects for buttons, cells and flings. onResume calls showMonth, which lays
 * out the weeks, loads day data through CalendarCellLoader and calls showNoteInfo for the cell
 * whose day equals lastId. When dialogPending is set, showNoteInfo picks one of six menus from the
 * day's data and AppSettings.periods. The package-visible methods (startPeriod, endPeriod,
 * openNoteEntry, confirmDeleteNote, showLegend, exitActivity) are the entry points those listeners
 * can reach through the activity. Shared state lives in currentTime, lastId, dialogPending and
 * hasInfo, plus the static userDao, dateUtil and periods in AppSettings; nothing after
 * setContentView runs when initFailed is set.
 */
package com.dralavia.HXCperiodcalendar;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.dialog.CorruptFileDialog;
import com.dralavia.HXCperiodcalendar.dialog.AheadDialog;
import com.dralavia.HXCperiodcalendar.dialog.DateSelectedCallback;
import com.dralavia.HXCperiodcalendar.dialog.PeriodDateValidator;
import com.dralavia.HXCperiodcalendar.dialog.PeriodReplaceDialog;
import com.dralavia.HXCperiodcalendar.dialog.PregnancyTurnOffDialog;
import com.dralavia.HXCperiodcalendar.dialog.UpdateDialog;
import com.dralavia.HXCperiodcalendar.model.Cell;
import com.dralavia.HXCperiodcalendar.model_compat.NoteCompat;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.setting.CalendarLegendActivity;
import com.dralavia.HXCperiodcalendar.util.CalendarCellLoader;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;
import com.dralavia.HXCperiodcalendar.view.CalendarCell;
import com.dralavia.HXCperiodcalendar.view.MoodList;
import com.dralavia.HXCperiodcalendar.view.SymptomList;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the touch listener for the calendar container and for every real day cell, so all their
 * touches reach onTouch and the fling detector.
 */
public class CalendarActivity extends BaseActivity implements View.OnTouchListener {
	/**
	 * Day of month to select in the shown month; a value that no real day cell matches leaves no
	 * cell with data selected.
	 */
	int lastId;
	/**
	 * Time whose year and month are shown; day cells take that year and month and combine them
	 * with their own day to build dates.
	 */
	public long currentTime;
	DateUtil periodHelper;
	UserDao periodRepository;
	/**
	 * When true, the next showNoteInfo call for a non-null cell opens the day's action menu and
	 * then resets this to false.
	 */
	boolean dialogPending;
	// The optional note hint is not in this layout, so these stay null and the hint never shows.
	View noteHintLayout, noteHintButton, noteHintIcon;
	private GestureDetector gestureDetector;
	/**
	 * Set by showNoteInfo when the selected day has any stored entry, including intimacy; the menu
	 * logic reads it to choose between add and edit/delete options.
	 */
	private boolean hasInfo;
	private int screenWidth;
	private int screenHeight;

	/**
	 * Today's date as read in onCreate, with a 0-based month as Date.getMonth gives; it is used
	 * for the default currentTime and to mark today's cell.
	 */
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	/**
	 * When true, leaving through exitActivity reopens TimeLineActivity before finishing.
	 */
	private boolean fromTimeLine;

	long lastClickTime;

	/**
	 * Seven weekday header labels, filled in order starting from the first weekday set in
	 * AppSettings.
	 */
	private TextView weekDayLabels[] = new TextView[7];

	/**
	 * Set when setContentView throws; onCreate and onResume then skip all view work, because none
	 * of the view fields were bound.
	 */
	private boolean initFailed = false;

	private RelativeLayout infoLayout;
	private LinearLayout newInfoLayout;
	private LinearLayout addNoteLayout;
	private TextView newDate;
	private ImageButton newBtnInfo;
	private ImageButton btnInfo;
	private ProgressBar progressBar;
	private ProgressBar newProgressBar;

	private ImageButton btnBack;
	private ImageButton btnTimeLine;

	private ImageView timeLineNew;

	private TextView topTitle;
	private ImageButton btnPre;
	private ImageButton btnNext;
	private LinearLayout calendarLayout;
	private LinearLayout noteListLayout;
	private LinearLayout noteTextLayout;
	private ScrollView noteScrollLayout;
	private TextView noteText;
	private LinearLayout weightLayout;
	private TextView weightText;
	private LinearLayout tempLayout;
	private TextView tempText;
	private LinearLayout moodLayout;
	private LinearLayout moodList;
	private LinearLayout sypmList;

	/**
	 * Day data for the shown month; showMonth reads cells.get(day - 1), so index 0 is day 1.
	 */
	ArrayList<Cell> cells;

	/**
	 * These private final fields have constant initializers, so Java treats them as compile-time
	 * constants and they can serve as case labels in the menu switch of showNoteInfo.
	 */
	private final int valueOne = 1;
	private final int valueTwo = 2;
	private final int valueThree = 3;
	private final int valueFour = 4;
	private final int valueFive = 5;
	private final int valueSix = 6;

	DateSelectedCallback dialogCallback = new CalendarDateSelectCallback(this);

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only layout inflation and the first-use event are guarded; an exception here shows
		// CorruptFileDialog instead of the calendar.
		try {
			setContentView(R.layout.calendar);

			if (AppSettings.isNewUser(this)) {
				SyncState state = SyncState.getInstance();
				if (state.autoSync) {
					EventTracker.logEvent(this, "新用户/第一次使用打开/日历页");
				}
			}

		} catch (Exception e) {
			EventTracker.logException(this,
					"CalendarActivity5", e, true);
			e.printStackTrace();

			initFailed = true;

			CorruptFileDialog dialog = new CorruptFileDialog(this);
			dialog.show();
		}
		if (!initFailed) {
			// Every field bound below is dereferenced later without null checks, so each id must
			// exist in R.layout.calendar.
			btnBack = (ImageButton) findViewById(R.id.bt_back);
			btnTimeLine = (ImageButton) findViewById(R.id.bt_time_line);
			timeLineNew = (ImageView) findViewById(R.id.bt_time_line_new);

			topTitle = (TextView) findViewById(R.id.top_title);

			btnPre = (ImageButton) findViewById(R.id.bt_pre);
			btnNext = (ImageButton) findViewById(R.id.bt_next);

			calendarLayout = (LinearLayout) findViewById(R.id.calendar_layout);

			noteListLayout = (LinearLayout) findViewById(R.id.note_list_layout);
			noteTextLayout = (LinearLayout) findViewById(R.id.note_text_layout);
			noteScrollLayout = (ScrollView) findViewById(R.id.note_scroll_layout);
			noteText = (TextView) findViewById(R.id.note_text);

			weightLayout = (LinearLayout) findViewById(R.id.weight_layout);
			weightText = (TextView) findViewById(R.id.weight_text);

			tempLayout = (LinearLayout) findViewById(R.id.temp_layout);
			tempText = (TextView) findViewById(R.id.temp_text);

			moodLayout = (LinearLayout) findViewById(R.id.mood_layout);
			moodList = (LinearLayout) findViewById(R.id.mood_list);

			sypmList = (LinearLayout) findViewById(R.id.sypm_list);
			btnInfo = (ImageButton) findViewById(R.id.bt_icon_info);

			progressBar = (ProgressBar) findViewById(R.id.progress_bar);
			
			weekDayLabels[0] = (TextView) findViewById(R.id.first_of_week);
			weekDayLabels[1] = (TextView) findViewById(R.id.second_of_week);
			weekDayLabels[2] = (TextView) findViewById(R.id.third_of_week);
			weekDayLabels[3] = (TextView) findViewById(R.id.fourth_of_week);
			weekDayLabels[4] = (TextView) findViewById(R.id.fifth_of_week);
			weekDayLabels[5] = (TextView) findViewById(R.id.sixth_of_week);
			weekDayLabels[6] = (TextView) findViewById(R.id.seventh_of_week);

			infoLayout = (RelativeLayout) findViewById(R.id.info_layout);
			newInfoLayout = (LinearLayout) findViewById(R.id.new_info_layout);
			addNoteLayout = (LinearLayout) findViewById(R.id.add_note_layout);
			newDate = (TextView) findViewById(R.id.new_date);

			newBtnInfo = (ImageButton) findViewById(R.id.new_bt_icon_info);
			newProgressBar = (ProgressBar) findViewById(R.id.new_progress_bar);

			initPage();

			WindowManager wm = getWindowManager();
			Display display = wm.getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();

			// The shared repository and date helper are kept here and handed to CalendarCellLoader
			// on each showMonth call.
			periodRepository = AppSettings.userDao;
			periodHelper = AppSettings.dateUtil;

			gestureDetector = new GestureDetector(this,
					new CalendarFlingListener(this));
			// Give the calendar the gesture detector
			calendarLayout.setClickable(true);
			calendarLayout.setFocusable(true);
			calendarLayout.setOnTouchListener(this);

			// Date's deprecated getters give a year offset by 1900, a 0-based month and the day of
			// month, so for example getYear() returning 124 becomes 2024.
			Date date = new Date();
			date.setTime(System.currentTimeMillis());
			lastId = date.getDate();

			currentYear = date.getYear() + 1900;
			currentMonth = date.getMonth();
			currentDay = date.getDate();

			Intent intent = getIntent();
			// An Intent extra, when present, overrides today's day as the initially selected day.
			lastId = intent.getIntExtra("last_id", date.getDate());
			fromTimeLine = intent.getBooleanExtra("from_time_line", false);
			// Without a "current_time" extra, the calendar opens on the current month, built from
			// today's year, month and day.
			currentTime = intent
					.getLongExtra(
							"current_time",
							DateUtil.normalize(DateUtil.toMillis(
									currentYear, currentMonth, currentDay)));

			btnBack.setOnClickListener(new CalendarButtonClickListener(this));

			topTitle.setOnClickListener(new DatePickerClickListener(this));

			btnTimeLine
					.setOnClickListener(new TimeLineClickListener2(this));
			btnPre.setOnClickListener(new PreviousMonthClickListener(this));
			btnNext.setOnClickListener(new NextMonthClickListener(this));

			btnInfo.setOnClickListener(new CalendarHelpClickListener(this));
			// Until help has been clicked, the progress bar takes the help button's place and
			// opens the new-user help instead.
			progressBar.setOnClickListener(new NewUserHelpClickListener(this));

			updateHelpButtons();
			
			// Only 0 (Sunday), 1 (Monday) and 6 (Saturday) relabel the header; any other value
			// leaves the labels from the layout, while showMonth still offsets the grid by that
			// value.
			switch (AppSettings.getFirstDayOfWeek(this)) {
			case 0:
				weekDayLabels[0].setText(getString(R.string.sunday));
				weekDayLabels[1].setText(getString(R.string.monday));
				weekDayLabels[2].setText(getString(R.string.tuesday));
				weekDayLabels[3].setText(getString(R.string.wednesday));
				weekDayLabels[4].setText(getString(R.string.thursday));
				weekDayLabels[5].setText(getString(R.string.friday));
				weekDayLabels[6].setText(getString(R.string.saturday));
				break;
			case 1:
				weekDayLabels[0].setText(getString(R.string.monday));
				weekDayLabels[1].setText(getString(R.string.tuesday));
				weekDayLabels[2].setText(getString(R.string.wednesday));
				weekDayLabels[3].setText(getString(R.string.thursday));
				weekDayLabels[4].setText(getString(R.string.friday));
				weekDayLabels[5].setText(getString(R.string.saturday));
				weekDayLabels[6].setText(getString(R.string.sunday));
				break;
			case 6:
				weekDayLabels[0].setText(getString(R.string.saturday));
				weekDayLabels[1].setText(getString(R.string.sunday));
				weekDayLabels[2].setText(getString(R.string.monday));
				weekDayLabels[3].setText(getString(R.string.tuesday));
				weekDayLabels[4].setText(getString(R.string.wednesday));
				weekDayLabels[5].setText(getString(R.string.thursday));
				weekDayLabels[6].setText(getString(R.string.friday));
				break;
			}

			newBtnInfo.setOnClickListener(new EmptyEntryHelpClickListener(this));
			newProgressBar.setOnClickListener(new CalendarHelpClickListener2(this));


			UpdateDialog updateDialog = new UpdateDialog();
			updateDialog.showUpdateDialog(this);
		}
	}

	/**
	 * Whether or not the activity came from the timeline, it finishes; skipNextLockCheck runs
	 * before that, as it does before each screen change in this class.
	 */
	final void exitActivity() {
		skipNextLockCheck();
		if(fromTimeLine) {
			Intent intent = new Intent(this, TimeLineActivity.class);
			this.startActivity(intent);
		}
		finish();
	}

	/**
	 * The "has_click_help" preference switches both help pairs together: once it is true, the icon
	 * buttons show and the progress bars are hidden.
	 */
	final void updateHelpButtons() {
		if (AppSettings.getPreferences(this).getBoolean("has_click_help", false)) {
			btnInfo.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);

			newBtnInfo.setVisibility(View.VISIBLE);
			newProgressBar.setVisibility(View.GONE);
		} else {
			btnInfo.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);

			newBtnInfo.setVisibility(View.GONE);
			newProgressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		// The month is redrawn on every resume, so changes made in the note entry screen or
		// elsewhere show up when the user comes back.
		super.onResume();
		if (!initFailed) {
			showMonth(currentTime);

			// The timeline "new" marker stays visible until getTimelineOpened returns something
			// other than 0.
			if (AppSettings.getTimelineOpened(this) == 0) {
				timeLineNew.setVisibility(View.VISIBLE);
			} else {
				timeLineNew.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Show the given month in the calendar view
	 */
	public final void showMonth(long time) {

		// The title shows the month of the given time, formatted for the activity's locale.
		topTitle.setText(DateUtil.formatMonthTitle(this, time, locale));

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);

		int year = cal.get(Calendar.YEAR);
		// Calendar months are 0-based, so one is added to index the 1..12 lookup table below.
		int month = cal.get(Calendar.MONTH) + 1;
		int days;
		// Day of week of the first day of the month, indexed by month 1..12
		int[] t = new int[]{0, 0, 3, 3, 6, 1, 4, 6, 2, 5, 0, 3, 5};
		// Computes w, the weekday of the 1st as 0=Sunday..6=Saturday; for example, January 2024
		// gives y=24, (24+6-0+0+1)%7=3, and the leap January adjustment (3+5)%7 gives 1, a Monday.
		int y = year % 400;
		int w = (y + y / 4 - y / 100 + t[month] + 1) % 7;
		// Moves the non-leap result back one day, or back two for January and February of a leap
		// year; for example, March 2023 gives (23+5+3+1)%7=4, then (4+6)%7=3, a Wednesday.
		if((year % 4 == 0 && year % 100 != 0)
				|| (year % 400 == 0)) {
				if(month < 3) {
					 w = (w + 5) % 7;
				 }
				 else {
					 w = (w + 6) % 7;
				 }
		}
		else {
			w = (w + 6) % 7;
		}

		days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

		int firstWeekDay = AppSettings.getFirstDayOfWeek(this);

		// flag is the count of blank cells before day 1, namely (w - firstWeekDay) mod 7; for
		// March 2023 with a Monday start, w=3 gives flag=2, so days goes from 31 to 33.
		int flag = 0;
		if (w < firstWeekDay) {
			flag = 7 - firstWeekDay + w;
			days = days + flag;
		} else {
			flag = w - firstWeekDay;
			days = days + flag;
		}

		// Rounds the cell count up to whole weeks; 33 cells give 5 rows.
		int weeks = 0;
		if (days % 7 == 0) {
			weeks = days / 7;
		} else {
			weeks = days / 7 + 1;
		}

		// The loader also fills badgeDays, a map from day of month to the badge count drawn on
		// that cell.
		CalendarCellLoader arrItem = new CalendarCellLoader();
		cells = arrItem.load(this, periodHelper, periodRepository, time);
		HashMap<Integer, Integer> badgeDaysMap = arrItem.badgeDays;

		// The grid is rebuilt from scratch on every call, so old cells and their listeners are
		// dropped.
		calendarLayout.removeAllViews();

		for (int i = 0; i < weeks; i++) {
			LinearLayout calendarLayout1 = new LinearLayout(this);
			calendarLayout1.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			calendarLayout1.setOrientation(LinearLayout.HORIZONTAL);

			for (int j = 0; j < 7; j++) {
				Cell cellItem;
				int k;
				// Both branches reduce to k = 7*i + j + 1 - flag, the day shown at row i, column
				// j; with flag=2, row 0, column 2 gives k=1, and values of k at or below 0 or past
				// the month's length are blank cells.
				if (w < firstWeekDay) {
					k = j + 1 + i * 7 - w - 7 + firstWeekDay;
				} else {
					k = j + 1 + i * 7 - w + firstWeekDay;
				}

				if (k > 0 && k <= cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
					cellItem = cells.get(k - 1);
				} else {
					cellItem = null;
				}

				// Blank cells are still created with a null item, so each row always holds seven
				// equal columns.
				CalendarCell cellView = new CalendarCell(this, cellItem,
						screenWidth, screenHeight);

				// Only real days get an id, their Cell as tag, and touch, click and long-click
				// listeners; blank cells stay inert.
				if (k > 0 && k <= cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
					cellView.setId(k);
					cellView.setTag(cellItem);
					cellView.setOnTouchListener(this);
					cellView.setOnClickListener(new CalendarCellClickListener(this));
					cellView.setOnLongClickListener(new CalendarCellLongClickListener(this));
					
					if (badgeDaysMap.containsKey(k)) {
						cellView.setBadgeCount(badgeDaysMap.get(k));
					}
				}

				calendarLayout1.addView(cellView);
				// Selecting the cell also fills the detail panel; if k matches a blank cell past
				// the month's end, cellItem is null and showNoteInfo does nothing.
				if (lastId == k) {
					cellView.setCellSelected(true);

					showNoteInfo(cellItem);
				}
				// Today is marked only when the shown month is the year and month captured in
				// onCreate, so a screen kept open past midnight marks the earlier day.
				if (cal.get(Calendar.YEAR) == currentYear
						&& cal.get(Calendar.MONTH) == currentMonth
						&& k == currentDay) {
					cellView.setToday();
				}
			}
			calendarLayout.addView(calendarLayout1);
		}
	}

	final void showNoteInfo(Cell cellItem) {
		// A null cell leaves every view as it was.
		if (cellItem != null) {
			// Each day starts without info, so a day with data does not carry over to the next.
			hasInfo = false;

			// hasData counts the rows shown so far: rows at an even count get the
			// bg_calendar_info_list_null background and rows at an odd count get
			// bg_calendar_info_list, which alternates them.
			int hasData = 0;
			boolean note = true;
			// 显示体温记录，以用户设置的体温为准
			NoteCompat notepad = cellItem.getNote();
			if (notepad.getTemperature() != 0) {
				tempLayout.setVisibility(View.VISIBLE);
				tempLayout
						.setBackgroundResource(R.drawable.bg_calendar_info_list_null);
				BigDecimal bd = new BigDecimal(cellItem.getNote()
						.getTemperature());
				// A non-zero temperature unit converts the stored value to Fahrenheit before
				// display; for example, 36.5 gives 36.5*9/5+32 = 97.70, shown as 97.7℉.
				if (AppSettings.getTemperatureUnit(this) != 0) {
					bd = bd.multiply(new BigDecimal(9));
					bd = bd.divide(new BigDecimal(5), 5,
							BigDecimal.ROUND_HALF_UP);
					bd = bd.add(new BigDecimal(32));
				}
				bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
				tempText.setText(bd.doubleValue() + ""
						+ (AppSettings.getTemperatureUnit(this) == 0 ? "℃" : "℉"));
				hasInfo = true;
				hasData++;
				note = false;
			} else {
				tempLayout.setVisibility(View.GONE);
			}

			// 显示体重记录，以用户设置的体重为准
			if (notepad.getWeight() != 0) {
				weightLayout.setVisibility(View.VISIBLE);
				if (hasData % 2 == 0)
					weightLayout
							.setBackgroundResource(R.drawable.bg_calendar_info_list_null);
				else
					weightLayout
							.setBackgroundResource(R.drawable.bg_calendar_info_list);
				// 0.45359237 is the exact kilograms-per-pound factor, so a non-zero weight unit
				// turns 150 into 68.04 kg; with unit 0 the stored number is shown unchanged,
				// labelled with the lb string.
				if (AppSettings.getWeightUnit(this) != 0) {
					BigDecimal bd = new BigDecimal(
							cellItem.getNote().getWeight());
					bd = bd.multiply(new BigDecimal(0.45359237));
					bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
					weightText.setText(bd.doubleValue() + getString(R.string.kg));
				} else {
					BigDecimal bd = new BigDecimal(
							cellItem.getNote().getWeight());
					bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
					weightText.setText(bd.doubleValue() + getString(R.string.lb));
				}
				hasData++;
				note = false;
				hasInfo = true;
			} else {
				weightLayout.setVisibility(View.GONE);
			}

			// 心情
			moodList.removeAllViews();
			// Moods are comma-separated ids, optionally preceded by one "#", which is stripped; a
			// lone "#" counts as no moods.
			String moodStr = notepad.getMoods() + "";
			if (moodStr.startsWith("#")) {
				if (moodStr.length() > 1) {
					moodStr = moodStr.substring(1);
				} else {
					moodStr = "";
				}
			}
			if (!moodStr.equals("")) {
				moodLayout.setVisibility(View.VISIBLE);
				if (hasData % 2 == 0)
					moodLayout
							.setBackgroundResource(R.drawable.bg_calendar_info_list_null);
				else
					moodLayout
							.setBackgroundResource(R.drawable.bg_calendar_info_list);
				StringTokenizer st = new StringTokenizer(moodStr, ",");
				MoodList mIcons = new MoodList();
				LinkedHashMap<Integer, HashMap<String, Integer>> moodsList = mIcons
						.getMoods();
				int moodCount = 0;
				for (; st.hasMoreElements();) {
					moodCount++;
					// At most six mood icons are drawn, each 30 by 30 scaled by the screen
					// density.
					if (moodCount > 6) {
						break;
					}
					Object temp = st.nextElement();
					int id = Integer.valueOf(temp + "");
					HashMap<String, Integer> mood = moodsList.get(id);
					ImageView moodView = new ImageView(this);
					float rate = AppSettings.getDensity(this);
					moodView.setLayoutParams(new ViewGroup.LayoutParams((int) (30 * rate),
							(int) (rate * 30)));
					moodView.setBackgroundResource(mood.get("img"));
					moodList.addView(moodView);
				}
				hasData++;
				note = false;
				hasInfo = true;
			} else {
				moodLayout.setVisibility(View.GONE);
			}

			// 症状
			sypmList.removeAllViews();
			// Symptoms are "#"-separated tokens of the form id:level, split at the last colon; if
			// an id repeats, its last level wins.
			String sypmStr = notepad.getSymptoms() + "";
			if (!sypmStr.equals("")) {
				HashMap<Integer, Integer> symptomMap = new HashMap<Integer, Integer>();
				StringTokenizer st = new StringTokenizer(sypmStr, "#");
				for (; st.hasMoreElements();) {
					String symString = st.nextElement().toString();
					symptomMap.put(
							Integer.valueOf(symString.substring(0,
									symString.lastIndexOf(":"))),
							Integer.valueOf(symString.substring(symString
									.lastIndexOf(":") + 1)));
				}
				SymptomList sl = new SymptomList();
				LinkedHashMap<Integer, HashMap<String, Integer>> listSymptoms = sl
						.getSymptoms();
				int symptomCount = 0;
				// Symptom 24 is always drawn first and counts toward the six-row limit.
				if (symptomMap.containsKey(24)) {
					symptomCount++;
					int pos = Integer.valueOf(symptomMap.get(24));
					HashMap<String, Integer> temp = listSymptoms.get(24);
					LinearLayout llSymp = (LinearLayout) LayoutInflater.from(
							this).inflate(
							R.layout.calendar_info_list_sypm, null);
					if (hasData % 2 == 0)
						llSymp.setBackgroundResource(R.drawable.bg_calendar_info_list_null);
					else
						llSymp.setBackgroundResource(R.drawable.bg_calendar_info_list);
					hasData++;
					ImageView imgSymp = (ImageView) llSymp
							.findViewById(R.id.sypm_img);
					imgSymp.setBackgroundResource(temp.get("img"));
					// The cases fall through on purpose: level 1 hides stars 2 to 4, level 2 hides
					// 3 and 4, level 3 hides 4, and any other level keeps all stars.
					switch (pos) {
					case 1:
						((ImageView) llSymp.findViewById(R.id.star_2))
								.setVisibility(View.GONE);
					case 2:
						((ImageView) llSymp.findViewById(R.id.star_3))
								.setVisibility(View.GONE);
					case 3:
						((ImageView) llSymp.findViewById(R.id.star_4))
								.setVisibility(View.GONE);
						break;
					}
					sypmList.addView(llSymp);
				}
				// HashMap iteration order is unspecified, so when there are more than six
				// symptoms, which of them get drawn is not fixed.
				for (Integer id : symptomMap.keySet()) {
					if (symptomCount >= 6) {
						break;
					}
					note = false;
					hasInfo = true;
					if (id == 24) {
						continue;
					}
					symptomCount++;
					int pos = Integer.valueOf(symptomMap.get(id));
					HashMap<String, Integer> temp = listSymptoms.get(id);
					LinearLayout llSymp = (LinearLayout) LayoutInflater.from(
							this).inflate(
							R.layout.calendar_info_list_sypm, null);
					if (hasData % 2 == 0)
						llSymp.setBackgroundResource(R.drawable.bg_calendar_info_list_null);
					else
						llSymp.setBackgroundResource(R.drawable.bg_calendar_info_list);
					hasData++;
					ImageView imgSymp = (ImageView) llSymp
							.findViewById(R.id.sypm_img);
					imgSymp.setBackgroundResource(temp.get("img"));
					switch (pos) {
					case 1:
						((ImageView) llSymp.findViewById(R.id.star_2))
								.setVisibility(View.GONE);
					case 2:
						((ImageView) llSymp.findViewById(R.id.star_3))
								.setVisibility(View.GONE);
					case 3:
						((ImageView) llSymp.findViewById(R.id.star_4))
								.setVisibility(View.GONE);
						break;
					}
					sypmList.addView(llSymp);
				}
			}

			// 备注
			boolean hasNote = false;
			if (notepad.getNote() != null && !notepad.getNote().equals("")) {
				hasNote = true;
			}
			boolean hasPill = false;
			if (notepad.getPill() != null && !notepad.getPill().equals("")) {
				hasPill = true;
			}

			boolean hasMoods = false;
			if (notepad.getMoods() != null && !notepad.getMoods().equals("")) {
				hasMoods = true;
			}

			boolean hasSymptoms = false;
			if (notepad.getSymptoms() != null
					&& !notepad.getSymptoms().equals("")) {
				hasSymptoms = true;
			}

			boolean hasTest = false;
			if (notepad.getOvulationTest() != 0) {
				hasTest = true;
			}

			// Repeats the "#" check for the text section: a mood string of only "#" does not count
			// as moods.
			if (hasMoods) {
				String moodString = notepad.getMoods();
				if (moodString.startsWith("#")) {
					if (moodString.length() > 1) {
						hasMoods = true;
					} else {
						hasMoods = false;
					}
				}
			}

			if (notepad.isIntimate()) {
				hasInfo = true;
			}

			// Intimacy alone sets hasInfo but does not produce note text, so the text area stays
			// hidden for such a day.
			if (hasNote || hasPill || hasMoods || hasSymptoms || hasTest) {
				hasInfo = true;
				note = false;
				noteScrollLayout.setVisibility(View.VISIBLE);
				StringBuffer noteListString = new StringBuffer();
				// A positive ovulation test value reads as positive; any other non-zero value
				// reads as negative.
				if (hasTest) {
					noteListString
							.append(getResources().getString(
									R.string.notelist_ovulation_test))
							.append(":  ");
					if (notepad.getOvulationTest() > 0) {
						noteListString.append(getResources().getString(
								R.string.result_position));
					} else {
						noteListString.append(getResources().getString(
								R.string.result_negative));
					}
					noteListString.append("\n\n");
				}
				if (hasNote) {
					noteListString
							.append(getResources().getString(
									R.string.notelist_note)).append(":  ")
							.append(notepad.getNote()).append("\n\n");
				}

				if (hasPill) {
					noteListString
							.append(getResources().getString(
									R.string.notelist_pill)).append(":  ")
							.append(notepad.getPill().replace(",", ",  "))
							.append("\n\n");
				}

				if (hasMoods) {
					MoodList ml = new MoodList();
					String moodString = notepad.getMoods();
					if (moodString.startsWith("#")) {
						if (moodString.length() > 1) {
							moodString = moodString.substring(1);
						} else {
							moodString = "";
						}
					}
					StringTokenizer st = new StringTokenizer(moodString, ",");
					boolean flag = false;
					int id = 0;
					StringBuffer moodSb = new StringBuffer();
					
					String renameJsonString = AppSettings
							.getMoodRenameJson(this);
					// With no rename JSON, each mood id is looked up in MoodList's built-in names.
					if (renameJsonString.equals("")) {
						while (st.hasMoreElements()) {
							id = Integer
									.valueOf(st.nextElement() + "");
							moodSb.append(
									getResources().getString(
											ml.getMoods().get(id)
													.get("name"))).append(
									",  ");
						}
					} else {
						try {
							JSONObject json = new JSONObject(renameJsonString);
							JSONArray array = json
									.getJSONArray("mood_rename_list");
							JSONObject renameJson = null;
							while (st.hasMoreElements()) {
								String moodKey = st.nextElement() + "";
								flag = false;
								for (int i = 0; i < array.length(); i++) {
									renameJson = array.getJSONObject(i);
									// Each object in mood_rename_list is checked for the mood id
									// as a key; the first match supplies the user's name,
									// otherwise the built-in name is used.
									if (renameJson.has(moodKey)) {
										moodSb.append(
												renameJson.get(moodKey)
														.toString()).append(
												",  ");
										flag = true;
										break;
									}
								}
								if (!flag) {
									id = Integer.valueOf(moodKey);
									moodSb.append(
											getResources().getString(
													ml.getMoods().get(id)
															.get("name")))
											.append(",  ");
								}
							}
						} catch (JSONException e) {
							EventTracker.logException(this, "CalendarActivity", e, true);
							e.printStackTrace();
						}
					}
					// Drops the last character of the trailing separator before appending the
					// moods line.
					noteListString
							.append(getResources().getString(
									R.string.notelist_mood)).append(":  ")
							.append(moodSb.substring(0, moodSb.length() - 1))
							.append("\n\n");
				}

				// Symptom names are collected into one buffer per level, 1 to 4; tokens with any
				// other level are left out of the text.
				if (hasSymptoms) {
					SymptomList sl = new SymptomList();
					String sypm = notepad.getSymptoms();
					StringTokenizer stk = new StringTokenizer(sypm, "#");
					String symptom = null;
					int symptomId = 0;
					int level = 1;
					StringBuffer symptomSb1 = new StringBuffer();
					StringBuffer symptomSb2 = new StringBuffer();
					StringBuffer symptomSb3 = new StringBuffer();
					StringBuffer symptomSb4 = new StringBuffer();

					String renameJsonString = AppSettings.getSymptomRenameJson(this);
					if (renameJsonString.equals("")) {
						while (stk.hasMoreElements()) {
							symptom = stk.nextElement() + "";
							symptomId = Integer.valueOf(symptom.substring(0,
									symptom.lastIndexOf(":")));
							level = Integer.valueOf(symptom
									.substring(symptom.lastIndexOf(":") + 1));
							switch (level) {
							case 1:
								symptomSb1.append(
										getResources()
												.getString(
														sl.getSymptoms()
																.get(symptomId)
																.get("name")))
										.append(",  ");
								break;
							case 2:
								symptomSb2.append(
										getResources()
												.getString(
														sl.getSymptoms()
																.get(symptomId)
																.get("name")))
										.append(",  ");
								break;
							case 3:
								symptomSb3.append(
										getResources()
												.getString(
														sl.getSymptoms()
																.get(symptomId)
																.get("name")))
										.append(",  ");
								break;
							case 4:
								symptomSb4.append(
										getResources()
												.getString(
														sl.getSymptoms()
																.get(symptomId)
																.get("name")))
										.append(",  ");
								break;
							}
						}
					} else {
						try {
							JSONObject json = new JSONObject(renameJsonString);
							JSONArray array = json
									.getJSONArray("symp_rename_list");
							JSONObject renameJson = null;
							boolean flag = false;
							while (stk.hasMoreElements()) {
								symptom = stk.nextElement() + "";
								symptomId = Integer.valueOf(symptom.substring(
										0, symptom.lastIndexOf(":")));
								level = Integer.valueOf(symptom
										.substring(symptom.lastIndexOf(":") + 1));
								flag = false;
								for (int i = 0; i < array.length(); i++) {
									renameJson = array.getJSONObject(i);
									// Custom names in symp_rename_list are keyed by the symptom id
									// as a string; if no object has that key, the built-in name is
									// used at the same level.
									if (renameJson.has(symptomId + "")) {
										switch (level) {
										case 1:
											symptomSb1
													.append(
															renameJson.get(symptomId + "").toString())
													.append(",  ");

											break;
										case 2:
											symptomSb2
													.append(
															renameJson.get(
																	symptomId+ "").toString())
													.append(",  ");
											break;
										case 3:
											symptomSb3
													.append(
															renameJson.get(
																	symptomId + "").toString())
													.append(",  ");
											break;
										case 4:
											symptomSb4
													.append(
															renameJson.get(symptomId+ "").toString())
													.append(",  ");
											break;
										}
										flag = true;
										break;
									}
								}
								if (!flag) {
									switch (level) {
									case 1:
										symptomSb1
												.append(
														getResources()
																.getString(
																		sl.getSymptoms()
																				.get(symptomId)
																				.get("name")))
												.append(",  ");
										break;
									case 2:
										symptomSb2
												.append(
														getResources()
																.getString(
																		sl.getSymptoms()
																				.get(symptomId)
																				.get("name")))
												.append(",  ");
										break;
									case 3:
										symptomSb3
												.append(
														getResources()
																.getString(
																		sl.getSymptoms()
																				.get(symptomId)
																				.get("name")))
												.append(",  ");
										break;
									case 4:
										symptomSb4
												.append(
														getResources()
																.getString(
																		sl.getSymptoms()
																				.get(symptomId)
																				.get("name")))
												.append(",  ");
										break;
									}
								}

							}
						} catch (JSONException e) {
							EventTracker.logException(this, "CalendarActivity2", e, true);
							e.printStackTrace();
						}
					}

					noteListString
							.append(getResources().getString(
									R.string.notelist_symptom)).append(":\n");
					// Levels are listed from most to least severe, each under a header of as many
					// plus signs as its level.
					if (symptomSb4.length() > 0) {
						noteListString.append("++++\n")
								.append(symptomSb4.substring(0,
										symptomSb4.length() - 1)).append("\n");
					}
					if (symptomSb3.length() > 0) {
						noteListString.append("+++\n")
								.append(symptomSb3.substring(0,
										symptomSb3.length() - 1)).append("\n");
					}
					if (symptomSb2.length() > 0) {
						noteListString.append("++\n")
								.append(symptomSb2.substring(0,
										symptomSb2.length() - 1)).append("\n");
					}
					if (symptomSb1.length() > 0) {
						noteListString.append("+\n")
								.append(symptomSb1.substring(0,
										symptomSb1.length() - 1)).append("\n");
					}
				}
				noteText.setText(noteListString);

				// The scrollable note text gets its own touch listener for the day, while a day
				// without text gets a click listener on the empty area instead.
				noteScrollLayout.setOnTouchListener(new CalendarNoteTouchListener(this, cellItem));
			} else {
				noteScrollLayout.setVisibility(View.GONE);
				noteTextLayout.setOnClickListener(new CalendarBlankAreaClickListener(this, cellItem));
			}
			noteListLayout.setOnClickListener(new CalendarNoteListClickListener(this, cellItem));

			if (noteHintLayout != null
					&& (noteHintButton != null || noteHintIcon != null)) {
				if (screenWidth > 320) {
					if (note) {
						noteHintLayout.setVisibility(View.VISIBLE);
					} else {
						noteHintLayout.setVisibility(View.GONE);
					}

				} else {
					noteHintLayout.setVisibility(View.GONE);
				}
			}

			// Chooses among six menus: 1 or 2 add a period-start option, 3 or 4 add a period-end
			// option, 5 or 6 have neither; in each pair, the second is for days with data and
			// offers edit and delete.
			if (dialogPending) {
				// pick the menu for the selected day
				int period = 1;
				// With no periods recorded, only the start menus apply.
				if (AppSettings.periods.size() == 0) {
					if (hasInfo) {
						period = valueTwo;
					}
					
				} else {
					ArrayList<PeriodCompat> allPeriods = AppSettings.periods;

					// As used here, periods index 0 holds the newest start and the last index
					// holds the earliest start.
					long lastPeriodStart = allPeriods
							.get(allPeriods.size() - 1).getMenses_start();

					PeriodCompat latestPeriodLatest = allPeriods.get(0);
					long now = latestPeriodLatest.getMenses_start();

					long selectDate = cellItem.getNote().getDate();

					// Days before the earliest recorded start get no start option when daysBetween
					// returns less than 4 for them.
					if (selectDate < lastPeriodStart) {
						if (DateUtil.daysBetween(selectDate, lastPeriodStart) < 4) {
							if (hasInfo) {
								period = valueSix;
							} else {
								period = valueFive;
							}
						} else {
							if (hasInfo) {
								period = valueTwo;
							}
						}
					} else if (selectDate >= now) {
						if (cellItem.isMensesDay() && !cellItem.isPrediction()) {
							int offset = latestPeriodLatest.getMenses_length();
							// A negative getMenses_length() on the newest period leads to the
							// end-of-period menus. Otherwise, menstrual days get the note-only
							// menus.
							if (offset < 0) {
								if (cellItem.isMensesStart() || hasInfo) {
									period = valueFour;
								} else {
									period = valueThree;
								}
							} else {
								if (cellItem.isMensesStart()
										|| cellItem.isMensesEnd() || hasInfo) {
									period = valueSix;
								} else {
									period = valueFive;
								}
							}
						} else {
							// For a non-menstrual day on or after the newest start with a negative
							// length, the end options stay open while daysBetween(newest start +
							// |length| days, selected day) is below 10; for example, a length of
							// -5 counts from five days after the start.
							int offset = latestPeriodLatest.getMenses_length();
							if (offset < 0) {
								long ts = DateUtil.addDays(now,
										Math.abs(offset));
								if (DateUtil.daysBetween(ts, selectDate) < 10) {
									if (hasInfo) {
										period = valueFour;
									} else {
										period = valueThree;
									}
								} else {
									if (hasInfo) {
										period = valueTwo;
									}
								}

							} else {
								// Otherwise, a day for which daysBetween from the newest start
								// returns less than 4 gets no start option.
								if (DateUtil.daysBetween(now, selectDate) < 4) {
									if (hasInfo) {
										period = valueSix;
									} else {
										period = valueFive;
									}
								} else {
									if (hasInfo) {
										period = valueTwo;
									}
								}
							}
						}
					} else {
						// Days between the earliest and newest recorded starts only get the note
						// menus.
						if (cellItem.isMensesStart() || cellItem.isMensesEnd()
								|| hasInfo) {
							period = valueSix;
						} else {
							period = valueFive;
						}
					}
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				// Each menu gets its own listener class, so the item order in these arrays must
				// match what that listener expects.
				switch (period) {
				case valueOne:
					builder.setItems(new String[] {
							getString(R.string.main_period_start),
							getString(R.string.add_note),
							getString(R.string.legend_title) },
							new CalendarCellMenuListener(this, cellItem));
					break;
				case valueTwo:
					builder.setItems(new String[] {
							getString(R.string.main_period_start),
							getString(R.string.edit_note),
							getString(R.string.legend_title),
							getString(R.string.delete) },
							new CellMenuStartClickListener(this, cellItem));
					break;
				case valueThree:
					builder.setItems(new String[] {
							getString(R.string.main_period_end),
							getString(R.string.add_note),
							getString(R.string.legend_title) },
							new CellNoteMenuClickListener(this, cellItem));
					break;
				case valueFour:
					builder.setItems(new String[] {
							getString(R.string.main_period_end),
							getString(R.string.edit_note),
							getString(R.string.legend_title),
							getString(R.string.delete) },
							new CellMenuEndClickListener(this, cellItem));
					break;
				case valueFive:
					builder.setItems(new String[] {
							getString(R.string.add_note),
							getString(R.string.legend_title) },
							new CellNoteHelpMenuClickListener(this, cellItem));
					break;
				case valueSix:
					builder.setItems(new String[] {
							getString(R.string.edit_note),
							getString(R.string.legend_title),
							getString(R.string.delete) },
							new CellEditDeleteMenuClickListener(this, cellItem));
					break;
				}
				// hasInfo is cleared before the dialog shows, and dialogPending afterwards, so the
				// menu opens once per request.
				hasInfo = false;
				builder.show();
				dialogPending = false;
			}

			addNoteLayout.setOnClickListener(new CalendarAddNoteClickListener(this, cellItem));

			// Weight or temperature alone is enough to show the info panel; a day with only
			// intimacy falls to the empty-day panel.
			boolean hasBMTS = false;
			if (notepad.getWeight() != 0) {
				hasBMTS = true;
			}
			if (notepad.getTemperature() != 0) {
				hasBMTS = true;
			}
			notepad.isIntimate();

			if (hasNote || hasPill || hasMoods || hasSymptoms || hasTest
					|| hasBMTS) {
				infoLayout.setVisibility(View.VISIBLE);
				newInfoLayout.setVisibility(View.GONE);
			} else {
				infoLayout.setVisibility(View.GONE);
				newInfoLayout.setVisibility(View.VISIBLE);

				// The empty-day panel shows the selected date, built from currentTime's year and
				// month and the cell's day.
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(currentTime);
				c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), cellItem.getDay());
				newDate.setText(DateUtil.formatDate(this, c.getTimeInMillis(), locale));
			}

		}
	}

	final void showLegend() {
		skipNextLockCheck();
		// Listed language codes open CalendarLegendActivity, and every other language opens
		// LegendActivity.
		String language = locale.getLanguage().toLowerCase();
		Intent intent;
		if (language.equals("en") || language.equals("ru")
				|| language.equals("zh") || language.equals("es")
				|| language.equals("ko") || language.equals("pt")
				|| language.equals("da") || language.equals("de")
				|| language.equals("fr") || language.equals("hi")
				|| language.equals("it") || language.equals("pl")
				|| language.equals("cs") || language.equals("sv")) {
			intent = new Intent(this, CalendarLegendActivity.class);
		} else {
			intent = new Intent(this, LegendActivity.class);
		}
		startActivity(intent);
	}

	final void openNoteEntry(Cell cellItem) {
		skipNextLockCheck();
		// The entry screen gets the selected day as millis built from currentTime's year and
		// month; request code 0 is used, and onResume redraws the month on return.
		Intent intent = new Intent(this, CalendarEntryActivity.class);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(currentTime);
		intent.putExtra("date", DateUtil.toMillis(c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), cellItem.getDay()));
		startActivityForResult(intent, 0);
	}

	public final void confirmDeleteNote(final Cell cellItem) {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle(getString(R.string.tip));
		// The message embeds the day's date from the note, formatted for the activity's locale.
		ab.setMessage(getString(R.string.delete_info_tip,
				AppSettings.dateUtil.formatDate(this,
						cellItem.getNote().getDate(), locale)));
		ab.setPositiveButton(getString(R.string.delete),
				new CellDeleteClickListener(this, cellItem));
		ab.setNegativeButton(getString(R.string.cancel), null);
		ab.create();
		ab.show();
	}

	final void startPeriod(Cell cellItem) {
		// The new-user counter is logged and decremented only while positive; with the counter at
		// 3, the first event is tagged 0.
		int remaining = AppSettings.getNewUserStartCount(this);
		if (remaining > 0) {
			EventTracker.logEvent(this, "日历页/输入_经期开始/新用户/" + (3 - remaining));
			remaining--;
			AppSettings.setNewUserStartCount(this, remaining);
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(currentTime);
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), cellItem.getDay());
		long selectDate = c.getTimeInMillis();
		// Checks run in order: pregnancy mode blocks starts on or after the newest start, then a
		// start more than 100 days from now (by daysBetween) asks for confirmation, and only then
		// is a new period added.
		if (AppSettings.isPregnancyMode(this)
				&& AppSettings.periods.size() > 0
				&& selectDate >= AppSettings.periods.get(0).getMenses_start()) {
			new PregnancyTurnOffDialog().show(this, 0);
		} else if (DateUtil.daysBetween(System.currentTimeMillis(), selectDate) > 100) {
			new AheadDialog().show(this, System.currentTimeMillis(),
					selectDate, locale);
		} else {
			PeriodCompat existing = DateUtil.findPeriod(selectDate);
			if (existing != null) {
				int offset = DateUtil.daysBetween(existing.getMenses_start(), selectDate);
				// a start date close to an existing period asks before changing it
				if (Math.abs(offset) < 4) {
					// A nearby existing period is handed to the replace dialog, and this method
					// returns without adding a period or redrawing the month.
					new PeriodReplaceDialog().showReplaceDialog(this, existing, offset, null);
					return;
				}
			}
			PeriodCompat newPeriod = new PeriodCompat();
			newPeriod.setMenses_start(selectDate);
			// The outcome is only logged; services are restarted and the month redrawn either way.
			if (DateUtil.addPeriod(this, newPeriod)) {
				EventTracker.logEvent(this, "日历页/输入_经期开始/结果:成功");
			} else {
				EventTracker.logEvent(this, "日历页/输入_经期开始/结果:失败");
			}
			ServiceStarter.startServices(this);
			showMonth(currentTime);
		}
	}

	final void endPeriod(Cell cellItem) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(currentTime);
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), cellItem.getDay());
		long selectDate = c.getTimeInMillis();
		// An end date needs at least one recorded period and must not fall before the earliest
		// start; otherwise a toast asks for a start date first.
		if (AppSettings.periods.size() > 0
				&& selectDate >= AppSettings.periods.get(
						AppSettings.periods.size() - 1).getMenses_start()) {
			if (AppSettings.isPregnancyMode(this)
					&& AppSettings.periods.size() > 0
					&& selectDate >= AppSettings.periods.get(0).getMenses_start()) {
				new PregnancyTurnOffDialog().show(this, 0);
			} else {
				PeriodDateValidator endDialog = new PeriodDateValidator();
				// An end date rejected by PeriodDateValidator only shows an error and stores
				// nothing.
				if (PeriodDateValidator.isPastPeriodEnd(selectDate)) {
					endDialog.showEndDateError(this, null);
				} else {
					if (DateUtil.setPeriodEnd(this, selectDate)) {
						EventTracker.logEvent(this, "日历页/输入_经期结束/结果:成功");
					} else {
						EventTracker.logEvent(this, "日历页/输入_经期结束/结果:失败");
					}
					ServiceStarter.startServices(this);
					showMonth(currentTime);
				}
			}
		} else {
			ToastHelper.showToast(new WeakReference<>(this),
					getString(R.string.no_start_tip),
					"显示toast/日历页/先填写经期开始日");
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			synchronized (this) {
				if (gestureDetector != null && event != null) {
					return gestureDetector.onTouchEvent(event);
				}
				return super.onTouchEvent(event);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			EventTracker.logException(this, "CalendarActivity4", e, true);
			e.printStackTrace();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back goes through exitActivity, so the return to the timeline happens there, and the key
		// is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
