/*
 * Holds the icon, label and toggle views of one customize-list row. CustomizeSympListAdapter keeps
 * it in the row's tag, and the click listeners use it to update those views.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

final class SympViewHolder {
	ImageView iconView;
	EditText nameText;
	Button selectButton;
	final CustomizeSympListAdapter adapter;

	SympViewHolder(CustomizeSympListAdapter custsymplistadapter) {
		adapter = custsymplistadapter;
	}
}
