/*
 * Opens the rename dialog when a row's label is tapped. The dialog has an EditText filled with the
 * current label and fully selected, a save button handled by RenameSaveListener, a reset button
 * handled by RenameResetListener, and a cancel handler, RenameCancelListener. A delayed keyboard
 * toggle follows. The hosting BaseActivity's dialogShowing flag, set here and cleared by those
 * listeners, stops a second dialog from opening.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;

import java.util.HashMap;

final class SympTextClickListener implements View.OnClickListener {
	private final int symptomId;
	private final HashMap symptomInfo;
	final CustomizeSympListAdapter adapter;
	private final SympViewHolder holder;

	SympTextClickListener(CustomizeSympListAdapter custsymplistadapter,
			int i, HashMap hashmap, SympViewHolder sympviewholder) {
		adapter = custsymplistadapter;
		symptomId = i;
		symptomInfo = hashmap;
		holder = sympviewholder;
	}

	@Override
	public final void onClick(View view) {
		// Repeated taps while a dialog is open do nothing.
		if (!((BaseActivity) adapter.context).dialogShowing) {
			((BaseActivity) adapter.context).dialogShowing = true;
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					adapter.context);
			builder.setTitle(adapter.context.getString(R.string.rename));
			EditText edittext = new EditText(adapter.context);
			android.view.ViewGroup.LayoutParams layoutparams = new android.view.ViewGroup.LayoutParams(
					-1, -2);
			edittext.setLayoutParams(layoutparams);
			// Starts from the label as shown, so a saved custom name is what the user edits.
			String s = holder.nameText.getText().toString().trim();
			edittext.setText(s);
			edittext.setSelection(0, s.length());
			builder.setView(edittext);
			CustomizeSympListAdapter custsymplistadapter = adapter;
			String s1 = adapter.context.getString(R.string.save);

			// The save listener gets both the dialog's input field and the row's label, which it
			// updates on success.
			RenameSaveListener renamesaveListener = new RenameSaveListener(
					custsymplistadapter, edittext, symptomId, symptomInfo,
					holder.nameText);
			builder.setPositiveButton(s1, renamesaveListener);
			CustomizeSympListAdapter custsymplistadapter1 = adapter;
			String s2 = adapter.context.getString(R.string.reset);

			RenameResetListener renameresetListener = new RenameResetListener(
					custsymplistadapter1, edittext, symptomId,
					holder.nameText, symptomInfo);
			builder.setNegativeButton(s2, renameresetListener);

			RenameCancelListener renamecancelListener = new RenameCancelListener(
					adapter);
			builder.setOnCancelListener(renamecancelListener);
			// The keyboard toggle is posted 100 ms later, so it runs after show returns.
			builder.show();
			(new Handler()).postDelayed(new ShowKeyboardRunnable(adapter), 100);
		}
	}
}
