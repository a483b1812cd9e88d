/*
 * Shows a searchable timeline of notes. onCreate marks the timeline as opened, finds the views,
 * and setupViews creates an empty note list with its adapter and starts a search with an empty
 * keyword on a worker thread. The back button, search box, clear icon, list items and scrolling
 * each get a listener class holding this activity, and they share fields such as notes,
 * noteAdapter, searchMode and loadingMore. The back key returns to CalendarActivity, and a result
 * with request code 2 reruns the search with the current text.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.adapter.TimelineAdapter;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.dialog.PeriodDatePickerDialog;
import com.dralavia.HXCperiodcalendar.model_compat.NoteCompat;

import java.util.ArrayList;
import java.util.Calendar;

public class TimeLineActivity extends BaseActivity {
	private ImageButton backButton;
	private TextView titleText;
	ListView listView;
	EditText searchEdit;
	ImageView clearButton;
	TextView searchText;
	ArrayList<NoteCompat> notes;
	LinearLayout searchLayout;
	TimelineAdapter noteAdapter;
	int searchMode = 1;
	/** Set while a further page is loading, so that only one load runs at a time. */
	boolean loadingMore;
	final private int requestNoteEdit = 1;
	final private int requestNoteDelete = 2;
	final private int requestSearch = 2;

	Handler handler = new TimeLineHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timeline_activity);
		if (AppSettings.isNewUser(this)) {
			if (SyncState.getInstance().autoSync) {
				EventTracker.logEvent(this, "新用户/第一次使用打开/时间轴页");
			}
		}
		// The opened flag is written only when it is not already 1.
		if (AppSettings.getTimelineOpened(this) != 1) {
			AppSettings.setTimelineOpened(this);
		}
		findViews();
		setupViews();
	}

	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.timeline_back);
		titleText = (TextView) findViewById(R.id.timeline_title);
		searchEdit = (EditText) findViewById(R.id.timeline_edittext);
		clearButton = (ImageView) findViewById(R.id.timeline_edittext_clear);
		listView = (ListView) findViewById(R.id.timeline_list);
		searchLayout = (LinearLayout) findViewById(R.id.timeline_search_layout);
		searchText = (TextView) findViewById(R.id.timeline_search_text);
	}

	private void setupViews() {
		notes = new ArrayList<>();
		// The adapter wraps the same list object that searches fill later.
		noteAdapter = new TimelineAdapter(this, notes, "");
		// The first search starts before any listener is attached, and its results arrive from
		// another thread.
		searchNotes("");

		backButton.setOnClickListener(new TimeLineClickListener(this));
		// Giving the title focus keeps the search box from starting focused.
		titleText.setFocusable(true);
		titleText.setFocusableInTouchMode(true);
		titleText.requestFocus();

		searchEdit.addTextChangedListener(new TimeLineSearchWatcher(this));

		searchEdit.setOnKeyListener(new TimeLineSearchKeyListener(this));
		clearButton.setOnClickListener(new TimeLineClearSearchListener(this));
		listView.setOnItemClickListener(new TimeLineItemClickListener(this));
		listView.setOnScrollListener(new TimeLineScrollListener(this));

	}

	/**
	 * Used by the back key: it starts CalendarActivity, skips the next lock check and finishes
	 * this screen.
	 */
	final void returnToCalendar() {
		Intent intent = new Intent(this, CalendarActivity.class);
		startActivity(intent);
		skipNextLockCheck();
		finish();
	}

	/**
	 * Each call starts its own thread, and nothing here cancels a search that is still running.
	 */
	final void searchNotes(String keyWord) {
		TimeLineSearchRunnable searchRunnable = new TimeLineSearchRunnable(
				this, keyWord);
		new Thread(searchRunnable).start();
	}

	// shows a date picker, starting at today, for adding a note
	static void addNote(TimeLineActivity activity) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// TimeLineDayClickCallback receives the picked day; the month passed in is Calendar's
		// 0-based value.
		PeriodDatePickerDialog dialog = new PeriodDatePickerDialog(activity,
				new TimeLineDayClickCallback(activity), calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0L, 0L);
		dialog.setTexts(activity.getString(R.string.add_note_title),
				activity.getString(R.string.ok),
				activity.getString(R.string.cancel));
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下键盘上返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true stops the default back handling, since returnToCalendar already
			// finishes the activity.
			returnToCalendar();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case requestSearch:
			// The keyword is lowercased and trimmed, so "  Cramps " is searched as "cramps".
			String keyWord = searchEdit.getText().toString().toLowerCase()
					.trim();
			searchNotes(keyWord);
			break;
		}
	}
}
