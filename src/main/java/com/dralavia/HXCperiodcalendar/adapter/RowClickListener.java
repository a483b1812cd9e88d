/*
 * Toggles one row's checkbox in the customize list and keeps the adapter's comma-delimited string
 * of unchecked ids in step. It saves that string to the symptom or mood setting by renameKind.
 * selected is the state captured when the row was bound, so each click flips from that state.
 * notifyDataSetChanged then rebinds the row with a fresh listener.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class RowClickListener implements View.OnClickListener {
	final CustomizeSympListAdapter adapter;
	private final boolean selected;
	private final SympViewHolder holder;
	private final int symptomId;

	RowClickListener(CustomizeSympListAdapter custsymplistadapter,
			boolean flag, SympViewHolder sympviewholder, int i) {
		adapter = custsymplistadapter;
		selected = flag;
		holder = sympviewholder;
		symptomId = i;
	}

	@Override
	public final void onClick(View view) {
		if (selected) {
			AppSettings.setToggleState((Activity) adapter.context, holder.selectButton,
					false);
			// Unchecking appends "id," only when ",id," is absent, so no duplicates are added.
			// This keeps the pattern only if the string already ends in a comma; for example,
			// ",3," plus 7 gives ",3,7,".
			if (!adapter.selectedIds
					.contains((new StringBuilder(",")).append(symptomId)
							.append(",").toString())) {
				CustomizeSympListAdapter custsymplistadapter = adapter;
				custsymplistadapter.selectedIds = (new StringBuilder(
						String.valueOf(adapter.selectedIds))).append(
						symptomId).append(",").toString();
				if (adapter.renameKind == 0) {
					Context context = adapter.context;
					String s = adapter.selectedIds;
					AppSettings.setUnselectedSymptoms(context, s);
				} else {
					Context context1 = adapter.context;
					String s1 = adapter.selectedIds;
					AppSettings.setUnselectedMoods(context1, s1);
				}
			}
		} else {
			AppSettings.setToggleState((Activity) adapter.context, holder.selectButton,
					true);
			// Checking replaces ",id," with a single comma, so neighbours keep their delimiters;
			// for example, ",3,7," minus 3 gives ",7,".
			if (adapter.selectedIds
					.contains((new StringBuilder(",")).append(symptomId)
							.append(",").toString())) {
				CustomizeSympListAdapter custsymplistadapter1 = adapter;
				custsymplistadapter1.selectedIds = adapter.selectedIds
						.replace((new StringBuilder(",")).append(
								symptomId).append(",").toString(), ",");
				if (adapter.renameKind == 0) {
					Context context2 = adapter.context;
					String s2 = adapter.selectedIds;
					AppSettings.setUnselectedSymptoms(context2, s2);
				} else {
					Context context3 = adapter.context;
					String s3 = adapter.selectedIds;
					AppSettings.setUnselectedMoods(context3, s3);
				}
			}
		}
		// Rebinding makes getView recompute isSelected from the new string.
		adapter.notifyDataSetChanged();
	}
}
