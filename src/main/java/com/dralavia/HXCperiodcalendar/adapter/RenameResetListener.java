/*
 * Handles the rename dialog's reset button. It hides the keyboard, closes the dialog, and removes
 * this id's custom name from the adapter's rename JSON. It saves the result to the symptom or mood
 * setting by renameKind, then puts the default name back in the row's label.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.content.DialogInterface;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RenameResetListener implements DialogInterface.OnClickListener {
	final CustomizeSympListAdapter adapter;
	private final EditText inputText;
	private final int symptomId;
	private final EditText labelText;
	private final HashMap symptomInfo;

	RenameResetListener(CustomizeSympListAdapter custsymplistadapter,
			EditText edittext, int i, EditText edittext1,
			HashMap hashmap) {
		adapter = custsymplistadapter;
		inputText = edittext;
		symptomId = i;
		labelText = edittext1;
		symptomInfo = hashmap;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		InputMethodManager inputmethodmanager = (InputMethodManager) adapter.context
				.getSystemService("input_method");
		// Uses the window token of the dialog's input field to hide the keyboard it opened.
		IBinder ibinder = inputText.getWindowToken();
		inputmethodmanager.hideSoftInputFromWindow(ibinder, 0);
		((BaseActivity) adapter.context).dialogShowing = false;
		dialoginterface.dismiss();
		// An empty string means nothing is saved, so only the default label is restored.
		boolean flag = adapter.renameJson.equals("");
		if (!flag) {
			try {
				JSONObject jobject;
				jobject = new JSONObject(adapter.renameJson);
				JSONArray jarray;
				if (adapter.renameKind == 0) {
					jarray = jobject.getJSONArray("symp_rename_list");
				} else {
					jarray = jobject.getJSONArray("mood_rename_list");
				}
				int j = 0;
				// Only the first object holding the key is changed. Removing the key can leave an
				// empty {} in the array.
				while (j < jarray.length()) {
					JSONObject entry = jarray.getJSONObject(j);
					if (entry.has((new StringBuilder(String
							.valueOf(symptomId))).toString())) {
						entry.remove((new StringBuilder(String
								.valueOf(symptomId))).toString());
						break;
					}
					j++;
				}
				// Stripping "{}," drops emptied elements that are followed by another element. For
				// example, [{},{"7":"Tired"}] becomes [{"7":"Tired"}]. An emptied last element has
				// no trailing comma and stays.
				adapter.renameJson = jobject.toString()
						.replace("{},", "");
				if (adapter.renameKind == 0) {
					AppSettings.setSymptomRenames(adapter.context,
							adapter.renameJson);
				} else {
					AppSettings.setMoodRenames(adapter.context,
							adapter.renameJson);
				}
			} catch (JSONException ex) {
				// On malformed JSON or a missing list key, the stored value is left as it was, but
				// the label is still reset below.
				EventTracker.logException(adapter.context,
						"CustomizeSympListAdapter3", ex, true);
				ex.printStackTrace();
			}
		}
		EditText edittext = labelText;
		// The default name comes from the string resource id stored under "name".
		String s = adapter.context
				.getString(((Integer) symptomInfo.get("name")).intValue());
		edittext.setText(s);
		adapter.notifyDataSetChanged();
	}
}
