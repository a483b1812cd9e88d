/*
 * Clears the timeline search field, hides the clear button and search label, and reruns the search
 * with an empty keyword.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;

final class TimeLineClearSearchListener implements View.OnClickListener {
	final TimeLineActivity activity;

	TimeLineClearSearchListener(TimeLineActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.searchEdit.setText("");
		activity.clearButton.setVisibility(View.GONE);
		activity.searchText.setVisibility(View.GONE);
		// An empty keyword makes the search fall back to the plain note list.
		activity.searchNotes("");
	}
}
