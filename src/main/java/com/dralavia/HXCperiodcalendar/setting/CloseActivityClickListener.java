/*
 * Click listener that closes the BackupActivity, calling skipNextLockCheck before finish, the same
 * order the activities' back-key handlers use.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

/**
 * 关闭该activity 点击 监听
 * 
 */
final class CloseActivityClickListener implements View.OnClickListener {

	final BackupActivity activity;

	CloseActivityClickListener(BackupActivity backupactivity) {
		super();
		activity = backupactivity;
	}

	/**
	 * 具体需要执行的代码
	 */
	public final void onClick(View view) {
		activity.skipNextLockCheck();
		activity.finish();
	}

}
