/*
 * Dialog list listener that restores from the clicked backup file: the item index picks a name
 * from paths, which is joined to the backup folder path.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;

/**
 * 选择备份目录下的文件，点击后，从该文件恢复
 * 
 */
final class FolderSelectClickListener implements android.content.DialogInterface.OnClickListener {
	/**
	 * 当前activity
	 */
	final BackupActivity activity;
	/**
	 * 备份目录下可选的文件名
	 */
	private final String[] paths;

	FolderSelectClickListener(BackupActivity backupactivity, String as[]) {
		super();
		this.activity = backupactivity;
		paths = as;
	}

	/**
	 * 点击后，执行方法
	 */
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Index i must line up with paths; for example folder dir and paths[1] = x give dir/x for
		// a tap on item 1.
		String s = (new StringBuilder(String.valueOf(PathHelper.getBackupPath(activity)))).append("/").append(paths[i]).toString();
		activity.restore(s, null, false);
	}
}
