package com.dralavia.HXCperiodcalendar;

import android.os.Message;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.util.ArrayList;

final class TimeLineLoadMoreRunnable implements Runnable {
	final TimeLineScrollListener parent;

	TimeLineLoadMoreRunnable(TimeLineScrollListener parent) {
		this.parent = parent;
	}

	public final void run() {
		ArrayList list = new ArrayList();
		String keyWord = parent.activity.searchEdit.getText().toString().trim();
		// searchMode goes up before the query. After a fresh search sets it to 1, the first
		// load-more asks for 2.
		parent.activity.searchMode++;
		if (keyWord.equals("")) {
			list.addAll(AppSettings.userDao.getNotes(parent.activity,
														parent.activity.searchMode));
		} else {
			// '/' is escaped first so the later /_ and /% are not doubled. The keyword goes to the
			// query as a parameter, so quotes stay as typed. a_b% becomes a/_b/%.
			keyWord = keyWord.replace("/", "//")
					.replace("_", "/_").replace("%", "/%");
			list.addAll(
					AppSettings.userDao.searchNotes(parent.activity,
													keyWord,
													parent.activity.searchMode));

		}

		// 找到这几条数据
		Message msg = Message.obtain();
		msg.what = 2;
		msg.obj = list;
		parent.activity.handler.sendMessage(msg);
	}
}
