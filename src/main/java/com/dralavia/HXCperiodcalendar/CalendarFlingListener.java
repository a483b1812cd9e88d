/*
 * Turns horizontal flings on the calendar into month changes. It reports only flings and leaves
 * every other gesture callback unhandled. A month change moves the activity's currentTime, resets
 * lastId and redraws the month.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class CalendarFlingListener implements GestureDetector.OnGestureListener {
	final CalendarActivity activity;

	CalendarFlingListener(CalendarActivity activity) {
		this.activity = activity;
	}

	public final boolean onDown(MotionEvent arg0) {
		return false;
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A leftward move of at least 100 px goes to the next month. For example, a start x of 300
		// and an end x of 150 give 150, which is at least 100.
		if (e1.getX() - e2.getX() >= 100.0F) {
			EventTracker.logEvent(activity, "日历页/下个月");
			activity.currentTime = activity.periodHelper.getNextMonth(activity.currentTime);
			// The selection is reset to day 1 of the new month.
			activity.lastId = 1;
			activity.showMonth(activity.currentTime);
			return true;
		} else {
			// The mirrored test for a rightward move of at least 100 px goes to the previous
			// month.
			if (e2.getX() - e1.getX() >= 100.0F) {
				EventTracker.logEvent(activity, "日历页/上个月");
				activity.currentTime = activity.periodHelper
						.getPreviousMonth(activity.currentTime);
				activity.lastId = 1;
				activity.showMonth(activity.currentTime);
				return true;
			} else {
				// A move shorter than 100 px in either direction is left unhandled.
				return false;
			}
		}
	}

	public final void onLongPress(MotionEvent arg0) {
	}

	public final boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		return false;
	}

	public final void onShowPress(MotionEvent arg0) {
	}

	public final boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
}
