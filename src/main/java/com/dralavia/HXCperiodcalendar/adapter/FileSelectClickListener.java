/*
 * On click, asks the hosting FileSelectActivity to show a delete confirmation for the file at the
 * stored index. It passes along the adapter's path and type lists and the adapter itself.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.view.View;

import com.dralavia.HXCperiodcalendar.setting.FileSelectActivity;

final class FileSelectClickListener implements View.OnClickListener {
	/**
	 * Position fixed when the listener is built.
	 */
	private final int index;
	final FileListAdapter holder;

	FileSelectClickListener(FileListAdapter filelistadapter, int i) {
		holder = filelistadapter;
		index = i;
	}

	/**
	 * holder.context must be a FileSelectActivity, or the cast throws ClassCastException.
	 */
	@Override
	public final void onClick(View view) {
		((FileSelectActivity) holder.context).showDeleteConfirm(index,
				holder.filePaths, holder.fileTypes, holder);
	}
}
