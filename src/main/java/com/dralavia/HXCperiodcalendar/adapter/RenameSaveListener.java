/*
 * Handles the rename dialog's save button. Blank input reopens the same dialog, filled with the
 * current label and wired to fresh save, reset and cancel listeners, and dialogShowing stays set.
 * Non-blank input that differs from the default resource name replaces any saved entry for the id
 * with {id: name} in the kind's array. It then writes the JSON back through AppSettings and
 * updates the row's label. Input equal to the default name only closes the dialog and clears
 * dialogShowing.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RenameSaveListener implements DialogInterface.OnClickListener {
	private final int symptomId;
	private final EditText inputText;
	private final EditText labelText;
	private final HashMap symptomInfo;
	final CustomizeSympListAdapter adapter;

	RenameSaveListener(CustomizeSympListAdapter custsymplistadapter,
			EditText edittext, int i, HashMap hashmap,
			EditText edittext1) {
		adapter = custsymplistadapter;
		inputText = edittext;
		symptomId = i;
		symptomInfo = hashmap;
		labelText = edittext1;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		InputMethodManager inputmethodmanager = (InputMethodManager) adapter.context
				.getSystemService("input_method");
		IBinder ibinder = inputText.getWindowToken();
		inputmethodmanager.hideSoftInputFromWindow(ibinder, 0);
		dialoginterface.dismiss();
		String s = inputText.getText().toString().trim();
		// Input that is empty after trimming, such as "   ", counts as blank.
		if (s.equals("")) {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					adapter.context);
			builder.setTitle(adapter.context.getString(R.string.rename));
			// A new field is needed because the earlier dialog was dismissed above.
			EditText edittext = new EditText(adapter.context);
			// -1 and -2 are LayoutParams.MATCH_PARENT and WRAP_CONTENT: full width, natural
			// height.
			android.view.ViewGroup.LayoutParams layoutparams = new android.view.ViewGroup.LayoutParams(
					-1, -2);
			edittext.setLayoutParams(layoutparams);
			String s1 = labelText.getText().toString().trim();
			edittext.setText(s1);
			// Selects all the text so typing replaces the old name.
			edittext.setSelection(0, s1.length());
			builder.setView(edittext);
			CustomizeSympListAdapter custsymplistadapter = adapter;
			String s2 = adapter.context.getString(R.string.save);

			RenameSaveListener renamesaveListener = new RenameSaveListener(
					custsymplistadapter, edittext, symptomId, symptomInfo,
					labelText);
			builder.setPositiveButton(s2, renamesaveListener);
			CustomizeSympListAdapter custsymplistadapter1 = adapter;
			String s3 = adapter.context.getString(R.string.reset);

			RenameResetListener renameresetListener = new RenameResetListener(
					custsymplistadapter1, edittext, symptomId, labelText,
					symptomInfo);
			builder.setNegativeButton(s3, renameresetListener);

			RenameCancelListener renamecancelListener = new RenameCancelListener(
					adapter);
			builder.setOnCancelListener(renamecancelListener);
			// dialogShowing stays true while this second dialog is open, and its listeners clear
			// it. The keyboard toggle is posted 100 ms later, so it runs after show returns.
			builder.show();
			(new Handler()).postDelayed(new ShowKeyboardRunnable(adapter),
					100);
		} else {
			((BaseActivity) adapter.context).dialogShowing = false;
			// Typing exactly the default name makes no change to the JSON or to the label.
			if (!s
					.equals(adapter.context
							.getString(((Integer) symptomInfo.get("name"))
									.intValue()))) {
				CustomizeSympListAdapter custsymplistadapter2 = adapter;
				int j = symptomId;
				JSONObject jobject = null;
				JSONArray jarray1;
				try {
					// With saved JSON, the old entry for the id is removed first, so the one
					// appended below is its only entry. For example, [{"5":"A"}] renamed to "B"
					// becomes [{},{"5":"B"}], then the "{}," strip gives [{"5":"B"}].
					if (!custsymplistadapter2.renameJson.equals("")) {
						jobject = new JSONObject(
								custsymplistadapter2.renameJson);
						// getJSONArray throws if the kind's key is missing, which skips straight
						// to the catch without saving.
						if (custsymplistadapter2.renameKind == 0) {
							jarray1 = jobject
									.getJSONArray("symp_rename_list");
						} else {
							jarray1 = jobject
									.getJSONArray("mood_rename_list");
						}
						int index = 0;
						while (index < jarray1.length()) {
							JSONObject entry = jarray1
									.getJSONObject(index);
							if (entry
									.has((new StringBuilder(
											String.valueOf(j))).toString())) {
								entry
										.remove((new StringBuilder(
												String.valueOf(j)))
												.toString());
								break;
							}
							index++;
						}
					} else {
						// With no saved JSON, starts from an empty object and array.
						jobject = new JSONObject();
						jarray1 = new JSONArray();
					}
					JSONObject renameEntry = new JSONObject();
					renameEntry
							.put((new StringBuilder(String
									.valueOf(j))).toString(),
									s);
					jarray1.put(renameEntry);
					if (custsymplistadapter2.renameKind == 0) {
						jobject.put("symp_rename_list", jarray1);
						custsymplistadapter2.renameJson = jobject
								.toString()
								.replace("{},", "");
						AppSettings
								.setSymptomRenames(custsymplistadapter2.context,
										custsymplistadapter2.renameJson);
					} else {
						jobject.put("mood_rename_list", jarray1);
						custsymplistadapter2.renameJson = jobject
								.toString()
								.replace("{},", "");
						AppSettings
								.setMoodRenames(custsymplistadapter2.context,
										custsymplistadapter2.renameJson);
					}
				} catch (JSONException ex) {
					// On failure nothing is saved, but the label and list still show the new name
					// below.
					EventTracker
							.logException(custsymplistadapter2.context,
									"CustomizeSympListAdapter2", ex, true);
					ex.printStackTrace();
				}
				labelText.setText(s);
				// The rebind reads renameJson, so later binds of this row show the saved name.
				adapter.notifyDataSetChanged();
			}
		}
	}
}
