package com.dralavia.HXCperiodcalendar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dralavia.HXCperiodcalendar.adapter.TimelineAdapter;
import com.dralavia.HXCperiodcalendar.data.UserDao;

import java.util.ArrayList;

/**
 * Applies search and paging results, posted by the timeline runnables, to the note list.
 */
final class TimeLineHandler extends Handler {
	final TimeLineActivity activity;

	TimeLineHandler(TimeLineActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// what=1 replaces the whole list with a fresh result and rebuilds the adapter with the
		// keyword.
		case 1:// 搜索
			activity.notes.clear();

			Bundle bun = msg.getData();
			ArrayList list = (ArrayList) bun.getSerializable("list");
			activity.notes.addAll(list);
			String text = bun.getString("keyWord");
			activity.noteAdapter = new TimelineAdapter(activity, activity.notes, text);
			activity.listView.setAdapter(activity.noteAdapter);
			activity.searchLayout.setVisibility(View.INVISIBLE);
			break;
		// what=2 appends a further page. The last entry is dropped first; it is the row the item
		// click listener ignores while progress is shown.
		case 2:
			activity.loadingMore = false;
			if (activity.notes.size() != 0) {
				activity.notes.remove(activity.notes.size() - 1);
			}
			// 找到这几条数据
			ArrayList list1 = (ArrayList) msg.obj;

			activity.notes.addAll(list1);
			// A non-empty page whose size is a multiple of the page size keeps the progress row on.
			// An empty page means everything is shown, so it turns progress off.
			if (list1.size() != 0 && list1.size() % UserDao.PAGE_SIZE == 0) {
				activity.noteAdapter.setShowProgress(true);

			} else {
				activity.noteAdapter.setShowProgress(false);
			}
			activity.noteAdapter.notifyDataSetChanged();
			break;
		}
	}
}
