/*
 * Runs the first page of a timeline search on a worker thread. It sends the found notes and the
 * keyword to the handler as message 1, which replaces the list.
 */
package com.dralavia.HXCperiodcalendar;

import android.os.Bundle;
import android.os.Message;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.util.ArrayList;

final class TimeLineSearchRunnable implements Runnable {
	final TimeLineActivity activity;
	private final String keyWord;

	TimeLineSearchRunnable(TimeLineActivity activity, String keyWord) {
		this.activity = activity;
		this.keyWord = keyWord;
	}

	public final void run() {
		ArrayList list = new ArrayList();
		// A new search restarts at page 1; the load-more runnable increments searchMode for each
		// later page.
		activity.searchMode = 1;
		// An empty keyword lists all notes instead of searching.
		if (keyWord.equals("")) {
			list.addAll(AppSettings.userDao.getNotes(activity, activity.searchMode));
		} else {
			// Same LIKE escaping as load-more. '/' goes first so the added escapes stay single.
			String escaped = keyWord.replace("/", "//")
					.replace("_", "/_").replace("%", "/%");
			list.addAll(AppSettings.userDao.searchNotes(activity, escaped,
														activity.searchMode));
		}

		// 找到这几条数据
		Message msg = Message.obtain();
		// The handler clears the notes, adds this list and builds a new adapter for it.
		msg.what = 1;
		Bundle bun = new Bundle();
		bun.putSerializable("list", list);
		// The keyword as typed, not the escaped one, is sent with the list.
		bun.putString("keyWord", keyWord);
		msg.setData(bun);
		activity.handler.sendMessage(msg);
	}
}
