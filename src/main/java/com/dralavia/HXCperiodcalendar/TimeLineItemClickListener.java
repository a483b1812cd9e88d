/*
 * Handles taps on timeline rows. Row 0 adds a note, and a tap on the trailing progress row is
 * ignored. Any other row opens the calendar on that note's day and finishes the timeline.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.model_compat.NoteCompat;

import java.util.Date;

final class TimeLineItemClickListener implements AdapterView.OnItemClickListener {
	final TimeLineActivity activity;

	TimeLineItemClickListener(TimeLineActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 is the add-note entry, not a note.
		if (position == 0) {
			TimeLineActivity.addNote(activity);
		} else if (activity.notes.size() > 1 && activity.noteAdapter.getShowProgress()
				&& position == activity.notes.size() - 1) {

		} else {
			// The row's note date is turned into a normalized day start for the calendar.
			long date = ((NoteCompat) activity.notes.get(position)).getDate();
			Intent intent = new Intent(activity, CalendarActivity.class);
			Date d = new Date();
			d.setTime(date);

			// Date.getYear counts from 1900, so 1900 is added; getMonth and getDate are passed as
			// they are.
			intent.putExtra("current_time",
							DateUtil.normalize(DateUtil.toMillis(d.getYear() + 1900, d
									.getMonth(), d.getDate())));
			// The day of the month is passed as last_id; the calendar uses day numbers as lastId,
			// as in the date-select callback.
			intent.putExtra("last_id", d.getDate());
			intent.putExtra("from_time_line", true);
			activity.startActivity(intent);
			// Here skipNextLockCheck runs after startActivity, and this screen is then finished.
			activity.skipNextLockCheck();
			activity.finish();
		}
	}
}
