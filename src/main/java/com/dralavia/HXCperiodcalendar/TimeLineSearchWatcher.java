/*
 * Reruns the timeline search on each text change. It shows the search layout and toggles the clear
 * button and search label by whether the field is empty.
 */
package com.dralavia.HXCperiodcalendar;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class TimeLineSearchWatcher implements TextWatcher {
	final TimeLineActivity activity;

	TimeLineSearchWatcher(TimeLineActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s) {
		// The layout is shown here, and the handler hides it once search results arrive.
		activity.searchLayout.setVisibility(View.VISIBLE);
		// The test uses the untrimmed text, so a field of only spaces shows the clear button while
		// the search below runs with an empty keyword.
		if (!s.toString().equals("")) {
			activity.clearButton.setVisibility(View.VISIBLE);
			activity.searchText.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.GONE);
			activity.searchText.setVisibility(View.GONE);
		}
		activity.searchNotes(s.toString().trim());
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
