/*
 * Lists Google Drive backups in one of two modes. Mode 0 shows one row per ShowFile with its name
 * and the date of its first revision. Mode 1 shows the revisions of the file at selectedIndex,
 * each with its date and size. getCount, getItem and getView all read mode and selectedIndex, so a
 * caller must set both before notifyDataSetChanged for the three to agree. Each revision is a map
 * whose "title" is a number string parsed as the time passed to formatDate, and whose "size" is
 * display text. Row views are reused through a DriveViewHolder kept in the tag.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.googledrive.ShowFile;

import java.util.ArrayList;
import java.util.HashMap;

public final class GoogleDriveFileAdapter extends BaseAdapter {

	/**
	 * @return 文件显示模式
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * @param mode 设置文件显示模式的值
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * @return 选择的文件
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * @param selectedIndex 要设置的选择的文件
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	private Context context;							//上下文变量
	private int mode;									//模式变量
	private int selectedIndex;							//选择的文件索引
	private ArrayList<ShowFile> files;					//文件列表
 
// 构造
	public GoogleDriveFileAdapter(Context context, ArrayList<ShowFile> files,
			int mode) {
		super();
		this.context = context;
		this.files = files;
		this.mode = mode;
		selectedIndex = 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// Any mode other than 0 or 1 reports 0 rows.
		int i = 0;
		switch (mode) {
		case 0:
			i = files.size();
			break;
		case 1:
			// Requires selectedIndex to be inside files. For example, with 3 files and
			// selectedIndex 2, the count is the size of the third file's revision list.
			i = files.get(selectedIndex).getRevisions().size();
			break;
		}
		return i;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// An unknown mode returns null.
		Object obj = null;
		switch (mode) {
		case 0:
			obj = files.get(position);
			break;
		case 1:
			obj = ((Object) (files.get(selectedIndex).getRevisions()
					.get(position)));
			break;
		}
		return obj;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DriveViewHolder viewHolder;
		// The holder is built once per inflated view and found again later through the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dropbox_list_item, null);
			viewHolder = new DriveViewHolder(this);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.icon);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.file_name);
			viewHolder.timeTipText = (TextView) convertView
					.findViewById(R.id.file_time_tip);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.file_time);
			viewHolder.sizeText = (TextView) convertView
					.findViewById(R.id.file_size);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DriveViewHolder) convertView.getTag();
		}
		switch (mode) {
		case 0:
			viewHolder.iconView.setImageResource(R.drawable.icon_googledrive);
			viewHolder.nameText.setText(files.get(position).getFileName());
			// 0 is View.VISIBLE and 8 is View.GONE. Rows are recycled across modes, so each branch
			// sets the visibility of all three views again.
			viewHolder.timeTipText.setVisibility(0);
			viewHolder.timeText.setVisibility(0);
			// Mode 0 reads revision 0's title, so each file needs at least one revision. context
			// must be a BaseActivity, since its locale is read.
			String revisionDate = AppSettings.dateUtil.formatDate(
					context,
					Long.parseLong((String) ((HashMap) files
							.get(position).getRevisions().get(0))
                            .get("title")), ((BaseActivity) context).locale);
			viewHolder.timeText.setText(revisionDate);
			viewHolder.sizeText.setVisibility(8);
			break;

		case 1:
			viewHolder.iconView.setImageResource(R.drawable.icon_googledrive);
			// In mode 1 the revision date goes in the name slot, and the size is shown instead of
			// the time.
			String revision = AppSettings.dateUtil.formatDate(context, Long
					.parseLong((String) ((HashMap) files.get(
							selectedIndex).getRevisions().get(position))
							.get("title")), ((BaseActivity) context).locale);
			viewHolder.nameText.setText(revision);
			viewHolder.timeTipText.setVisibility(8);
			viewHolder.timeText.setVisibility(8);
			viewHolder.sizeText.setVisibility(0);
			// The "size" value is cast to CharSequence, so the map must hold a String or another
			// CharSequence there.
			viewHolder.sizeText
					.setText((CharSequence) ((HashMap) files.get(
							selectedIndex).getRevisions().get(position))
							.get("size"));
			break;
		}

		return convertView;
	}

}
