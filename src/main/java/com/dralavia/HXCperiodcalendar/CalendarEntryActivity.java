/*
 * Shows and edits the note for one calendar day. It loads that day's Cell from DateUtil and builds
 * the rows from NoteItemBuilder, each keyed by an integer view id. saveChanges later reads the
 * checkboxes back through those same ids. Period start and end changes go to DateUtil at once,
 * while symptom, intimacy and sub-screen edits change the cell's note in memory and are written by
 * saveNote only when dataChanged is set. Results from sub-screens arrive in onActivityResult,
 * where request codes 3 to 8 equal the id of the row they update. Every save reloads the cell and
 * rebuilds the list.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;
import com.dralavia.HXCperiodcalendar.dialog.CorruptFileDialog;
import com.dralavia.HXCperiodcalendar.model.Cell;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.view.MoodList;
import com.dralavia.HXCperiodcalendar.view.NoteItemBuilder;
import com.dralavia.HXCperiodcalendar.view.SymptomList;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.StringTokenizer;

public class CalendarEntryActivity extends BaseActivity {

	/**
	 * Day model behind every row; replaced by a fresh getCell after each save and on state
	 * restore, so in-memory note edits survive only if saveChanges wrote them first.
	 */
	Cell cell;
	/**
	 * Milliseconds; falls back to the current time when the intent carries no "date" extra, and is
	 * kept in the saved-state bundle under "date".
	 */
	public long currentDate;

	private ImageButton backButton;
	private TextView titleView;
	private ImageButton rightButton;
	private LinearLayout datePreLayout;
	private ImageButton datePreButton;
	private TextView dateTextView;
	private LinearLayout dateNextLayout;
	private ImageButton dateNextButton;

	DateUtil dataManager;
	UserDao configManager;

	/**
	 * Decides whether saveChanges keeps a leading "#" on the mood string while the intimacy box is
	 * checked; seeded from that prefix in onCreate and overwritten by the result for request code
	 * 9.
	 */
	private boolean useCondom;
	/**
	 * Set only when inflating the layout throws, so onCreate stops before any findViewById call on
	 * the missing views.
	 */
	private boolean initFailed = false;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A layout that cannot be inflated shows CorruptFileDialog instead of crashing the
		// activity.
		try {
			setContentView(R.layout.note);
		} catch (Exception e) {
			initFailed = true;
			e.printStackTrace();
			CorruptFileDialog dialog = new CorruptFileDialog(CalendarEntryActivity.this);
			dialog.show();
		}
		if (initFailed) {
			return;
		}
		// The event is logged only for a new user while auto sync is on.
		if (AppSettings.isNewUser(CalendarEntryActivity.this)) {
			if (SyncState.getInstance().autoSync) {
			EventTracker.logEvent(CalendarEntryActivity.this, "新用户/第一次使用打开/添加备注页");
			}
		}
		backButton = (ImageButton) findViewById(R.id.bt_back);
		titleView = (TextView) findViewById(R.id.top_title);
		rightButton = (ImageButton) findViewById(R.id.bt_right);
		datePreLayout = (LinearLayout) findViewById(R.id.date_pre_layout);
		datePreButton = (ImageButton) findViewById(R.id.date_pre);
		dateTextView = (TextView) findViewById(R.id.date_text);
		dateNextLayout = (LinearLayout) findViewById(R.id.date_next_layout);
		dateNextButton = (ImageButton) findViewById(R.id.date_next);
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		// Every read and write in this activity goes through these shared instances taken from
		// AppSettings.
		dataManager = AppSettings.dateUtil;
		configManager = AppSettings.userDao;

		Intent intent = getIntent();
		boolean isFromNotification = intent.getBooleanExtra("from_notification", false);
		if (isFromNotification) {
			EventTracker.logEvent(CalendarEntryActivity.this, "通知/点击经期未输入");
		}

		//set the current date
		currentDate = intent.getLongExtra("date", System.currentTimeMillis());

		// Loaded before initPage and refreshView, which both rely on cell being set.
		cell = dataManager.getCell(CalendarEntryActivity.this, currentDate);

		String mood = cell
			.getNote()
			.getMoods();
		// Only ever switches useCondom on; it starts out false, so a mood string without "#"
		// leaves it off.
		if (mood != null) {
			if (mood.startsWith("#")) {
				useCondom = true;
			}
		}

		initPage();

		backButton.setOnClickListener(new CalendarEntryCloseListener(this));
		titleView.setText(getString(R.string.note_title));
		rightButton.setOnClickListener(new CalendarEntrySaveListener(this));
		datePreButton.setOnClickListener(new CalendarEntryPrevDayListener(this));
		datePreLayout.setOnClickListener(new CalendarEntryPrevDayTapListener(this));
		dateNextButton.setOnClickListener(new CalendarEntryNextDayListener(this));
		dateNextLayout.setOnClickListener(new CalendarEntryNextDayTapListener(this));
		refreshView();
		// Slides the list down from 20% of its own height above its final place to rest, over 500
		// ms.
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -0.2f, Animation.RELATIVE_TO_SELF, 0.0f);
		ta.setDuration(500);
		listLayout.startAnimation(ta);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Android calls this after onCreate, so a saved date replaces the one read from the
		// intent.
		AppSettings.reload(this);
		// Without a saved date, the day chosen in onCreate stays on screen.
		if (savedInstanceState.containsKey("date")) {
			currentDate = savedInstanceState.getLong("date", System.currentTimeMillis());
			cell = dataManager.getCell(CalendarEntryActivity.this, currentDate);
			refreshView();
		}

	}

	// onSaveInstanceState is to save data for later use, when the mobile screen
	// is rotated, current activity is destroyed, and a new activity is created.

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putLong("date", currentDate);
		super.onSaveInstanceState(savedInstanceState);
	}

	private LinearLayout listLayout;
	private NoteItemBuilder symptomViewBuilder;

	/**
	 * Header reads "weekday, date" in the inherited locale. Every call makes a new NoteItemBuilder
	 * from the cell, so checkbox states the user has not saved are lost.
	 */
	final void refreshView() {
		dateTextView.setText(dataManager.getWeekday(CalendarEntryActivity.this, currentDate, locale) + ", "
				+ dataManager.formatDate(CalendarEntryActivity.this, currentDate, locale));
		if (listLayout == null) {
			listLayout = (LinearLayout) findViewById(R.id.list_layout);
		}

		listLayout.removeAllViews();
		// A null cell leaves the list empty, and saveChanges then finds none of the rows.
		if (cell != null) {
			symptomViewBuilder = new NoteItemBuilder(CalendarEntryActivity.this, cell);
			HashMap<Integer, View> viewMap = symptomViewBuilder.createNoteItems();
			// Example: on the third day of a recorded period (a menses day that is not the start),
			// row 1 is left out, so saveChanges finds no view 1 and does not touch the start.
			if (!cell.isMensesDay()
					|| cell.isMensesStart()) {
				listLayout.addView(viewMap.get(1));
			}
			listLayout.addView(viewMap.get(12));
			listLayout.addView(viewMap.get(2));
			listLayout.addView(viewMap.get(3));
			listLayout.addView(viewMap.get(4));
			listLayout.addView(viewMap.get(5));
			listLayout.addView(viewMap.get(6));
			if (AppSettings.showIntimate(CalendarEntryActivity.this)) {
				listLayout.addView(viewMap.get(9));
			}
			// Row 10 needs both the fertile setting and either a non-menses day or a predicted
			// one.
			if (AppSettings.isFertileShown(CalendarEntryActivity.this)) {
				if (!cell.isMensesDay()
						|| cell.isPrediction()) {
					listLayout.addView(viewMap.get(10));
				}
			}
			listLayout.addView(viewMap.get(7));
			listLayout.addView(viewMap.get(8));
			listLayout.addView(viewMap.get(11));

		}
	}

	/**
	 * Saves before leaving, then opens MainActivity only if it is not already open, and finishes
	 * this screen.
	 */
	static void saveAndClose(CalendarEntryActivity activity) {
		activity.saveChanges();
		activity.skipNextLockCheck();
		activity.goToMainActivity();
		activity.finish();
	}

	/**
	 * Forces saveNote in saveChanges. Nothing here sets it back to false, so after the first
	 * change every later save writes the note again.
	 */
	public boolean dataChanged;

	/**
	 * Reads rows 1, 2, 12 and 9 back into the data, writes the note if needed, then reloads the
	 * cell, rebuilds the list and calls ServiceStarter.
	 */
	public final void saveChanges() {

		// Carries only the cell's date as its start; it is passed to addPeriod or deletePeriod.
		PeriodCompat note = new PeriodCompat();
		note
			.setMenses_start(cell
				.getNote()
				.getDate());

		//save mensesStart
		View menses_start = findViewById(1);
		// Row 1 can be absent (see refreshView), so a missing view leaves the period start as it
		// was.
		if (menses_start != null) {
			CheckBox isSelectMs = (CheckBox) menses_start.findViewById(R.id.is_selected);

			//updated
			if (isSelectMs.isChecked()) {

				//was false
				if (!cell.isMensesStart() || cell.isPrediction()) {
					// A predicted start counts as unrecorded: checking the box on a predicted
					// start day adds a real period. Unchecking deletes only a recorded,
					// non-predicted start.
					cell.setMensesStart(true);
					dataManager.addPeriod(CalendarEntryActivity.this, note);

				}

			} else { //remove mensesStart

				//was true
				if (cell.isMensesStart() && !cell.isPrediction()) {
					cell.setMensesStart(false);
					dataManager.deletePeriod(CalendarEntryActivity.this, note);
				}
			}
		}

		//save mensesEnd

		View menses_end = findViewById(2);
		// Row 2 is added on every refreshView with a non-null cell, so it is looked up without a
		// null check.
		CheckBox isSelect = (CheckBox) menses_end.findViewById(R.id.is_selected);

		//updated
		if (isSelect.isChecked()) {

			//was false
			if (!cell.isMensesEnd() || cell.isPrediction()) {
				// Same rule as the start: a predicted end is replaced by a recorded one, and
				// clearing affects only a recorded end.
				cell.setMensesEnd(true);
				dataManager.setPeriodEnd(CalendarEntryActivity.this, cell
					.getNote()
					.getDate());

			}

		} else { //remove mensesEnd

			//was true
			if (cell.isMensesEnd() && !cell.isPrediction()) {
				cell.setMensesEnd(false);
				dataManager.clearPeriodEnd(CalendarEntryActivity.this, cell
					.getNote()
					.getDate());

			}
		}

		//save symptom
		View symFeel = findViewById(12);
		CheckBox feel_1;
		CheckBox feel_2;
		CheckBox feel_3;
		CheckBox feel_4;
		// The star level is the highest checked star; for example, stars 1 and 2 checked gives
		// level 2, and none checked gives 0.
		if (symFeel != null) {
			feel_1 = (CheckBox) symFeel.findViewById(R.id.star_1);
			feel_2 = (CheckBox) symFeel.findViewById(R.id.star_2);
			feel_3 = (CheckBox) symFeel.findViewById(R.id.star_3);
			feel_4 = (CheckBox) symFeel.findViewById(R.id.star_4);
			String str = cell
				.getNote()
				.getSymptoms();
			int level = 0;
			if (feel_4.isChecked()) {
				level = 4;
			} else if (feel_3.isChecked()) {
				level = 3;
			} else if (feel_2.isChecked()) {
				level = 2;
			} else if (feel_1.isChecked()) {
				level = 1;
			}
			// Symptoms are stored as "key:level#" pairs, with key 24 holding the star level.
			// "3:1#24:2#" parses to {3=1, 24=2}, split at the last colon of each pair.
			if (str != null && !str.equals("")) {
				HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
				StringTokenizer token = new StringTokenizer(str, "#");
				while (token.hasMoreElements()) {
					String tmp = token
						.nextElement()
						.toString();
					map.put(Integer.valueOf(tmp.substring(0, tmp.lastIndexOf(":"))), Integer.valueOf(tmp.substring(tmp.lastIndexOf(":") + 1)));
				}
				int oldLevel = 0;
				if (map.containsKey(24)) {
					oldLevel = map.get(24);
				}
				// Example: old level 2 and new level 3 gives {3=1, 24=3}. A new level of 0 drops
				// key 24 instead of storing 24:0.
				if (oldLevel != level) {
					dataChanged = true;
					if (level == 0) {
						map.remove(24);
					} else {
						map.put(24, level);
					}
					// The string is rebuilt in HashMap iteration order, so pairs may come out in a
					// different order than they were read.
					str = "";

					for (int k : map.keySet()) {
						str += k + ":" + map.get(k) + "#";
					}
					cell
						.getNote()
						.setSymptoms(str);
				}
			} else if (level != 0) {
				// With no stored symptoms, only a set star writes anything; level 2 becomes
				// "24:2#".
				dataChanged = true;
				str = "24" + ":" + level + "#";
				cell
					.getNote()
					.setSymptoms(str);
			}

		}

		//save sex
		View sex = findViewById(9);
		// Row 9 exists only when showIntimate is on, so without it intimacy and the mood prefix
		// stay untouched.
		if (sex != null) {
			CheckBox check = (CheckBox) sex.findViewById(R.id.is_selected);
			// A checked box always sets dataChanged, even when the note was already marked
			// intimate.
			if (check.isChecked()) {
				dataChanged = true;
				cell
					.getNote()
					.setIntimate(true);
				String mood = cell
					.getNote()
					.getMoods();
				// The "#" prefix follows useCondom. For example, moods "1,3" become "#1,3" when it
				// is on, and "#1,3" goes back to "1,3" when it is off; a lone "#" becomes "".
				if (useCondom) {
					if (mood == null) {
						mood = "";
					}
					if (!mood.startsWith("#")) {
						mood = "#" + mood;
						cell
							.getNote()
							.setMoods(mood);
					}
				} else {
					if (mood != null) {
						if (mood.startsWith("#")) {
							if (mood.length() > 1) {
								mood = mood.substring(1, mood.length());
							} else {
								mood = "";
							}
							cell
								.getNote()
								.setMoods(mood);
						}
					}
				}
			} else if (cell
				.getNote()
				.isIntimate()) {
				// Unchecking a previously intimate day clears the flag and strips any "#" prefix
				// from the moods.
				dataChanged = true;
				cell
					.getNote()
					.setIntimate(false);
				String mood = cell
					.getNote()
					.getMoods();
				if (mood != null) {
					if (mood.startsWith("#")) {
						if (mood.length() > 1) {
							mood = mood.substring(1, mood.length());
						} else {
							mood = "";
						}
						cell
							.getNote()
							.setMoods(mood);
					}
				}
			}
		}

		if (dataChanged) {
			dataManager.saveNote(CalendarEntryActivity.this, cell.getNote());
		}

		// Reloading makes cell and the rebuilt rows reflect what DateUtil now holds, including the
		// period start and end calls above.
		cell = dataManager.getCell(CalendarEntryActivity.this, currentDate);
		refreshView();
		ServiceStarter.startServices(this);

	}

	@Override
	public void onDestroy() {
		// Drops the builder and clears the map returned by createNoteItems before requesting
		// garbage collection.
		if (symptomViewBuilder != null) {
			symptomViewBuilder
				.createNoteItems()
				.clear();
			symptomViewBuilder = null;
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are handled, and for those codes data is read without a null
		// check.
		if (resultCode == RESULT_OK) {
			View view;
			TextView payToast;

			switch (requestCode) {
			case 9:
				// dataChanged is forced so that saveChanges writes the note, after re-reading row
				// 9 and rewriting the "#" prefix from the new useCondom.
				useCondom = data.getBooleanExtra("useCondom", false);
				dataChanged = true;
				saveChanges();
				break;

			case 3:
				view = findViewById(3);
				String note = data.getStringExtra("note");
				String oldNote = cell
					.getNote()
					.getNote();
				// Expects the stored note text to be non-null. The row text is updated directly,
				// and the note is saved only by a later saveChanges.
				if (!oldNote.equals(note)) {
					cell
						.getNote()
						.setNote(note);
					dataChanged = true;
				}
				payToast = (TextView) view.findViewById(R.id.note_pill);
				payToast.setText(note);

				break;
			case 4:
				view = findViewById(4);
				String pillStr = data.getStringExtra("pill");
				String oldPill = cell
					.getNote()
					.getPill();

				// Same pattern as the note: compare with the stored pill text, mark a change, and
				// show the new text in the row.
				if (!oldPill.equals(pillStr)) {
					cell
						.getNote()
						.setPill(pillStr);
					dataChanged = true;
				}
				payToast = (TextView) view.findViewById(R.id.note_pill);
				payToast.setText(pillStr);

				break;

			case 5: //symptom
				// Shows icons for at most the first two symptoms and then a total count. Star
				// boxes are updated when key 24 is among those two.
				LinearLayout symptomLayout = (LinearLayout) findViewById(5).findViewById(R.id.sptom_mood);
				View symFeel = findViewById(12);
				CheckBox feel_1 = null;
				CheckBox feel_2 = null;
				CheckBox feel_3 = null;
				CheckBox feel_4 = null;

				if (symFeel != null) {
					feel_1 = (CheckBox) symFeel.findViewById(R.id.star_1);
					feel_2 = (CheckBox) symFeel.findViewById(R.id.star_2);
					feel_3 = (CheckBox) symFeel.findViewById(R.id.star_3);
					feel_4 = (CheckBox) symFeel.findViewById(R.id.star_4);
					// All stars are cleared first; refreshView below sets them again from key 24.
					feel_1.setChecked(false);
					feel_2.setChecked(false);
					feel_3.setChecked(false);
					feel_4.setChecked(false);
				}
				symptomLayout.removeAllViews();
				String symptomsStr = data.getStringExtra("symptom");
				SymptomList symptomList = new SymptomList();
				StringTokenizer token = new StringTokenizer(symptomsStr, "#");
				int i = 0;
				boolean moreSymptom = false;
				while (token.hasMoreElements()) {
					String tmp = token
						.nextElement()
						.toString();
					int k = Integer.valueOf(tmp.substring(0, tmp.lastIndexOf(":")));
					int level = Integer.valueOf(tmp.substring(tmp.lastIndexOf(":") + 1));
					i++;
					// The third pair has already been read when the loop breaks here, which the
					// count below relies on.
					if (i > 2) {
						moreSymptom = true;
						break;
					}
					ImageView image = new ImageView(CalendarEntryActivity.this);
					image.setLayoutParams(new ViewGroup.LayoutParams((int) (30 * AppSettings.getDensity(CalendarEntryActivity.this)), (int) (30 * AppSettings
						.getDensity(CalendarEntryActivity.this))));
					image.setImageResource((Integer) SymptomList
						.getSymptoms()
						.get(k)
						.get("img"));
					symptomLayout.addView(image);
					if (k == 24) {
						if (feel_1 != null && feel_2 != null && feel_3 != null && feel_4 != null) {
							switch (level) {
							case 1:
								feel_1.setChecked(true);
								feel_2.setChecked(false);
								feel_3.setChecked(false);
								feel_4.setChecked(false);
								break;
							case 2:
								feel_1.setChecked(true);
								feel_2.setChecked(true);
								feel_3.setChecked(false);
								feel_4.setChecked(false);
								break;
							case 3:
								feel_1.setChecked(true);
								feel_2.setChecked(true);
								feel_3.setChecked(true);
								feel_4.setChecked(false);
								break;
							case 4:
								feel_1.setChecked(true);
								feel_2.setChecked(true);
								feel_3.setChecked(true);
								feel_4.setChecked(true);
								break;
							case 0:
							default:
								break;
							}
						}
					}
				}
				if (moreSymptom) {
					moreSymptom = false;
					TextView moreView = new TextView(CalendarEntryActivity.this);
					moreView.setTextColor(0xff796145);
					// Counts all pairs: for "1:1#2:1#5:2#24:3#", icons for 1 and 2 are shown, the
					// third pair is consumed, one pair remains, and 1 + 3 gives "(4)".
					moreView.setText("(" + (token.countTokens() + 3) + ")");
					symptomLayout.addView(moreView);
				}
				cell
					.getNote()
					.setSymptoms(symptomsStr);
				dataChanged = true;
				// Key 24 may stand past the first two entries, so the rows are rebuilt from the note.
				Boolean startChecked = readChecked(1);
				Boolean endChecked = readChecked(2);
				Boolean sexChecked = readChecked(9);
				refreshView();
				restoreChecked(1, startChecked);
				restoreChecked(2, endChecked);
				restoreChecked(9, sexChecked);
				break;
			case 6: //mood
				// The note keeps the mood string with its "#" marker, while the display strips it
				// and splits on commas.
				LinearLayout moodLayout = (LinearLayout) findViewById(6).findViewById(R.id.sptom_mood);
				moodLayout.removeAllViews();
				String moodsStr = data.getStringExtra("mood");
				MoodList moodList = new MoodList();
				cell
					.getNote()
					.setMoods(moodsStr);
				if (moodsStr.startsWith("#")) {
					if (moodsStr.length() > 1) {
						moodsStr = moodsStr.substring(1);
					} else {
						moodsStr = "";
					}
				}
				token = new StringTokenizer(moodsStr, ",");
				int m = 0;
				boolean more = false;
				while (token.hasMoreElements()) {
					m++;
					// The break comes before nextElement, so the fourth mood is not consumed:
					// "#1,2,3,4,5" shows three icons and then 2 + 3 = "(5)".
					if (m > 3) {
						more = true;
						break;
					}
					ImageView image = new ImageView(CalendarEntryActivity.this);
					image.setLayoutParams(new ViewGroup.LayoutParams((int) (30 * AppSettings.getDensity(CalendarEntryActivity.this)), (int) (30 * AppSettings
						.getDensity(CalendarEntryActivity.this))));

					image.setImageResource((Integer) MoodList
						.getMoods()
						.get(Integer.valueOf(token
							.nextElement()
							.toString()))
						.get("img"));
					moodLayout.addView(image);

				}
				if (more) {
					more = false;
					TextView moreView = new TextView(CalendarEntryActivity.this);
					moreView.setTextColor(0xff796145);
					moreView.setText("(" + (token.countTokens() + 3) + ")");
					moodLayout.addView(moreView);
				}
				dataChanged = true;
				break;
			case 7:
				view = findViewById(7);
				TextView weightText = (TextView) view.findViewById(R.id.weight_temp);
				// The value is kept as given, so it is in pounds. Unit 0 shows it rounded to two
				// places with the lb label; otherwise it is converted to kilograms, for example
				// 150 × 0.45359237 = 68.0388555, shown as 68.04.
				double weight = data.getDoubleExtra("weight", 0);

				cell
					.getNote()
					.setWeight(weight);
				cell
					.getNote()
					.setHeight(data.getDoubleExtra("height", 0));
				weightText.setBackgroundColor(Color.TRANSPARENT);
				if (AppSettings.getWeightUnit(CalendarEntryActivity.this) == 0) {
					BigDecimal r = new BigDecimal(cell
						.getNote()
						.getWeight());
					BigDecimal sum = r.setScale(2, BigDecimal.ROUND_HALF_UP);
					String text = sum.doubleValue() + getString(R.string.lb);

					weightText.setText(text);
				} else {
					BigDecimal r = new BigDecimal(cell
						.getNote()
						.getWeight());
					BigDecimal rate = new BigDecimal(0.45359237);
					BigDecimal kg = r.multiply(rate);
					BigDecimal sum = kg.setScale(2, BigDecimal.ROUND_HALF_UP);
					String text = sum.doubleValue() + getString(R.string.kg);
					weightText.setText(text);
				}
				// A zero weight shows an empty field with the arrow background instead of "0.0".
				if (cell
					.getNote()
					.getWeight() == 0) {
					weightText.setBackgroundResource(R.drawable.button_next_arrow);
					weightText.setText("");

				}
				break;
			case 8:
				view = findViewById(8);
				TextView tempText = (TextView) view.findViewById(R.id.weight_temp);
				// The value is kept in Celsius. Unit 0 shows it directly; otherwise F = C × 9 / 5
				// + 32, divided at five places, so 37 gives 66.6 + 32 = 98.6.
				double temperature = data.getDoubleExtra("temp", 0);

				cell
					.getNote()
					.setTemperature(temperature);
				tempText.setBackgroundColor(Color.TRANSPARENT);

				if (AppSettings.getTemperatureUnit(CalendarEntryActivity.this) == 0) {
					BigDecimal temp = new BigDecimal(cell
						.getNote()
						.getTemperature());
					BigDecimal sum = temp.setScale(2, BigDecimal.ROUND_HALF_UP);
					String text = sum.doubleValue() + getResources().getString(R.string.C);
					tempText.setText(text);
				} else {
					BigDecimal temp = new BigDecimal(cell
						.getNote()
						.getTemperature());
					BigDecimal rate = new BigDecimal(9);
					BigDecimal fmid = new BigDecimal(5);
					BigDecimal fminus = new BigDecimal(32);
					BigDecimal f = temp.multiply(rate);
					f = f.divide(fmid, 5, BigDecimal.ROUND_HALF_UP);
					f = f.add(fminus);

					BigDecimal sum = f.setScale(2, BigDecimal.ROUND_HALF_UP);
					String text = sum.doubleValue() + getResources().getString(R.string.F);
					tempText.setText(text);

				}
				// A zero temperature shows an empty field with the arrow background.
				if (cell
					.getNote()
					.getTemperature() == 0) {
					tempText.setBackgroundResource(R.drawable.button_next_arrow);
					tempText.setText("");

				}
				// Falls through into default, which only breaks.
				dataChanged = true;
			default:
				break;
			}
		}
	}

	/**
	 * Returns null rather than false for a missing row, so restoreChecked can tell "row absent"
	 * from "unchecked".
	 */
	private Boolean readChecked(int id) {
		View row = findViewById(id);
		if (row == null) {
			return null;
		}
		return ((CheckBox) row.findViewById(R.id.is_selected)).isChecked();
	}

	/**
	 * Does nothing when the row is missing after the rebuild or was missing before it.
	 */
	private void restoreChecked(int id, Boolean checked) {
		View row = findViewById(id);
		if (row != null && checked != null) {
			((CheckBox) row.findViewById(R.id.is_selected)).setChecked(checked);
		}
	}

	final void goToMainActivity() {
		// MainActivity is started only when AppSettings reports it is not already open; the lock
		// check is skipped for that start.
		if (!AppSettings.isMainActivityOpen(CalendarEntryActivity.this)) {
			Intent intent = new Intent(CalendarEntryActivity.this, MainActivity.class);
			skipNextLockCheck();
			startActivity(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the same way saveAndClose does but without calling saveChanges, and returns
		// true so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) { //Back key
			skipNextLockCheck();
			goToMainActivity();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
