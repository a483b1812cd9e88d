/*
 * Directory browser over external storage that lists only the subfolder names of the current path
 * and climbs one level on the back key. The starting path is the saved "select_folder" preference,
 * else PathHelper's backup path, else the storage root. showFolder updates currentPath, the path
 * label and the list together. navigateUp decides the top level: when more than one entry in the
 * parent of the storage root has "sdcard" in its path, that parent is the top and only such
 * entries are listed there; otherwise the storage root itself is the top.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FolderSelectActivity extends BaseActivity {

	private TextView pathText;

	ArrayAdapter<String> folderAdapter;
	String currentPath;
	private ListView folderListView;
	private LinearLayout upLayout;
	private Button upButton;
	private LinearLayout backButton;
	private LinearLayout rightLayout;
	private TextView titleView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_folder_select);
		// 新用户第一次打开时打点
		if (AppSettings.isNewUser(this)) {
			if (SyncState.getInstance().autoSync) {
				EventTracker.logEvent(this, "新用户/第一次使用打开/文件夹选择页");
			}
		}
		backButton = (LinearLayout) findViewById(R.id.bt_back);
		titleView = (TextView) findViewById(R.id.top_title);
		rightLayout = (LinearLayout) findViewById(R.id.bt_right);
		pathText = (TextView) findViewById(R.id.current_path);
		folderListView = (ListView) findViewById(R.id.folder_list);
		upLayout = (LinearLayout) findViewById(R.id.back);
		upButton = (Button) findViewById(R.id.btn_back);
		// The preference lookup defaults to an empty string, so currentPath starts non-null and an
		// empty value means no folder was saved.
		currentPath = AppSettings.getPreferences(this).getString("select_folder", "");
		initPage();
		backButton.setOnClickListener(new FolderSelectCancelListener(this));
		titleView.setText(R.string.select_folder);
		rightLayout.setOnClickListener(new FolderSelectOkListener(this));
		pathText.setOnClickListener(new FolderSelectOkButtonListener(this));
		upLayout.setOnClickListener(new FolderRefreshListener(this));
		upButton.setOnClickListener(new FolderRefreshButtonListener(this));
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			ToastHelper.showToast(new WeakReference<>(this),
					getString(R.string.sd_unmount), "显示toast/文件夹选择页/不能发现记忆卡");
		} else if (currentPath.equals("")) {
			// A null or empty backup path falls back to the storage root.
			currentPath = PathHelper.getBackupPath(this);
			if (currentPath != null && !currentPath.equals("")) {
				showFolder(currentPath);
			} else {
				String path = Environment.getExternalStorageDirectory().getAbsolutePath();
				if (path != null) {
					showFolder(path);
				}
			}
		} else {
			showFolder(currentPath);
		}

	}

	/**
	 * Returns true only when currentPath is already the top level, which tells the caller to
	 * close. Otherwise it moves to the parent and returns false. Any exception also returns false,
	 * after redisplaying the storage root or showing the unmounted toast.
	 */
	final boolean navigateUp() {
		try {
			String sDpath = Environment.getExternalStorageDirectory().getAbsolutePath();
			// firstDir is the storage root minus its last segment, so /storage/emulated/0 gives
			// /storage/emulated. The count below checks whether that parent holds several
			// sdcard-named entries.
			String firstDir = sDpath
					.substring(sDpath.indexOf(File.separator),
							sDpath.lastIndexOf(File.separator));

			int sdCardNum = 0;
			try {
				File f = new File(firstDir);
				if (f.exists() && f.isDirectory()) {
					File[] files = f.listFiles();
					if (files != null) {
						for (File file : files) {
							String name = file.getAbsolutePath();
							if (name != null && name.toLowerCase().contains("sdcard")) {
								sdCardNum++;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (sdCardNum > 1) {
				if (currentPath.equals(firstDir)) {
					return true;
				}
			} else {
				if (currentPath.equals(sDpath)) {
					return true;
				}
			}

			String parentPath = parentPath(currentPath);

			currentPath = parentPath;
			showFolder(parentPath);

		} catch (Exception e) {
			e.printStackTrace();
			if (!Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				ToastHelper.showToast(new WeakReference<>(this),
						getString(R.string.sd_unmount), "显示toast/文件夹选择页/不能发现记忆卡");
			} else {
				String path = Environment.getExternalStorageDirectory().getAbsolutePath();
				if (path != null) {
					showFolder(path);
				}
			}
		}
		return false;
	}

	/**
	 * Returns the text after the last slash, so /a/b gives b; a path with no slash is returned
	 * whole.
	 */
	private static String lastPathSegment(String path) {
		String str;
		int start = path.lastIndexOf("/") + 1;
		try {
			str = path.substring(start);
		} catch (Exception e) {
			e.printStackTrace();
			str = null;
		}
		return str;
	}

	/**
	 * Example: /a/b gives /a, and /a gives /. A path with no slash makes substring throw, so null
	 * is returned.
	 */
	private static String parentPath(String path) {
		String str;
		int position = path.lastIndexOf("/");
		try {
			if (position == 0) {
				str = "/";
			} else {
				str = path.substring(0, position);
			}
		} catch (Exception e) {
			e.printStackTrace();
			str = null;
		}
		return str;
	}

	/**
	 * Returns bare directory names, not full paths, and skips plain files. When storage is not
	 * mounted it shows a toast and returns an empty list.
	 */
	private ArrayList<String> listSubfolders(String folder) {
		ArrayList<String> folders = new ArrayList<String>();
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			ToastHelper.showToast(new WeakReference<>(this),
					getString(R.string.sd_unmount), "显示toast/文件夹选择页/不能发现记忆卡");
		} else {
			String sDpath = Environment.getExternalStorageDirectory().getAbsolutePath();
			String firstDir = sDpath
					.substring(sDpath.indexOf(File.separator),
							sDpath.lastIndexOf(File.separator));
			File f = new File(folder);
			if (f.exists() && f.isDirectory()) {
				File[] files = f.listFiles();
				if (files != null) {
					for (File file : files) {
						if (file.isDirectory()) {
							String name = lastPathSegment(file.getAbsolutePath());
							if (name != null) {
								if (folder.equals(firstDir)) {
									if (name.toLowerCase().contains("sdcard")) {
										folders.add(name);
									}
								} else {
									folders.add(name);
								}
							}
						}
					}
				}

			}
		}
		return folders;
	}

	final void showFolder(String path) {
		pathText.setText(path);
		currentPath = path;
		folderAdapter = new ArrayAdapter<String>(this,
				R.layout.folder_list_text, R.id.folder_name,
				listSubfolders(path));
		folderListView.setAdapter(folderAdapter);
		folderListView.setOnItemClickListener(new FolderItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed. It finishes only when navigateUp reports the top level;
		// otherwise it just shows the parent folder.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean cancel = navigateUp();
			if (cancel) {
				skipNextLockCheck();
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
