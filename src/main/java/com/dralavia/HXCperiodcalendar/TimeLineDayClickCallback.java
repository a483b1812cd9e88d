/*
 * Opens the add-note screen for a day picked from the timeline's date dialog. It passes the cell
 * built for that day's start time.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.Intent;

import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.dialog.DateSelectedCallback;
import com.dralavia.HXCperiodcalendar.subnote.NoteAddNoteActivity;

final class TimeLineDayClickCallback implements DateSelectedCallback {
	final TimeLineActivity activity;

	TimeLineDayClickCallback(TimeLineActivity activity) {
		this.activity = activity;
	}

	public final void onDateSelected(int year, int month, int day) {
		Intent intent = new Intent(activity, NoteAddNoteActivity.class);
	
		long objStartTime = DateUtil.toMillis(year, month, day);
		intent.putExtra("cell", DateUtil.getCell(activity, objStartTime));
		// skipNextLockCheck runs before the new screen starts.
		activity.skipNextLockCheck();
		// Request code 2 identifies this result when the note screen returns.
		activity.startActivityForResult(intent, 2);
	}
}
