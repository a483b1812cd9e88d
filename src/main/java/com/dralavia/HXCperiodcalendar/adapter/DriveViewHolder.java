package com.dralavia.HXCperiodcalendar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one Google Drive list row, stored as the row tag.
 */
final class DriveViewHolder {
	ImageView iconView;
	TextView nameText;
	TextView timeTipText;
	TextView timeText;
	TextView sizeText;
	final GoogleDriveFileAdapter adapter;

	DriveViewHolder(GoogleDriveFileAdapter googledrivefileadapter) {
		adapter = googledrivefileadapter;
	}
}
