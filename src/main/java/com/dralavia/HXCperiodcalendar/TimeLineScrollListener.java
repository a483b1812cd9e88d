package com.dralavia.HXCperiodcalendar;

import android.widget.AbsListView;

final class TimeLineScrollListener implements AbsListView.OnScrollListener {
	final TimeLineActivity activity;

	TimeLineScrollListener(TimeLineActivity activity) {
		this.activity = activity;
	}
	

	/**
	 * The next page loads only when scrolling stops on the last row while the progress row is
	 * shown and no page is loading.
	 */
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && activity.noteAdapter.getShowProgress() && !activity.loadingMore) {
			// 判断是否滚动到底部
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// 加载更多功能的代码
				activity.loadingMore = true;
				new Thread(new TimeLineLoadMoreRunnable(this)).start();
			}
		}
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	
}
