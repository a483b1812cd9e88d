/*
 * Shows the backup files handed in by the caller, lets the user act on one, delete one after
 * confirmation, or open a Dropbox row. The intent extras "folder_list" (file paths) and
 * "mark_list" are read as serializable lists and shown through FileListAdapter. Item clicks go to
 * RestoreConfirmListener with the same path list. When the Dropbox flow returns OK under request
 * code 1, the activity finishes with RESULT_OK and the extra "file" set to "dropbox".
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.adapter.FileListAdapter;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

import java.io.File;
import java.util.ArrayList;

public class FileSelectActivity extends BaseActivity {
	
	private ListView file_list;
	private LinearLayout mB;
	private LinearLayout mR;
	private TextView mTopTitle;
	private RelativeLayout dropbox_layout;
	private FileListAdapter adapter;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_file_select);
		// 新用户第一次打开时打点
		if (AppSettings.isNewUser(this)) {
			if (SyncState.getInstance().autoSync) {
				EventTracker.logEvent(this, "新用户/第一次使用打开/文件选择页");
			}

		}
		mB = (LinearLayout) findViewById(R.id.bt_back);
		mR = (LinearLayout) findViewById(R.id.bt_right);
		mTopTitle = (TextView) findViewById(R.id.top_title);
		file_list = (ListView) findViewById(R.id.file_list);
		dropbox_layout = (RelativeLayout) findViewById(R.id.dropbox_layout);
		initPage();
		mTopTitle.setVisibility(View.GONE);
		mR.setVisibility(View.GONE);
		mB.setOnClickListener(new FileSelectCloseClickListener(this));

		Intent intent = getIntent();
		final ArrayList<String> folder_list = (ArrayList<String>) intent
				.getSerializableExtra("folder_list");
		final ArrayList<Integer> mark_list = (ArrayList<Integer>) intent
				.getSerializableExtra("mark_list");
		// Both lists must be present. If either extra is missing, no adapter is set and the list
		// stays empty, while the Dropbox row below is still wired.
		if (folder_list != null && mark_list != null) {

			adapter = new FileListAdapter(this, folder_list, mark_list);
			file_list.setAdapter(adapter);
			file_list.setOnItemClickListener(new RestoreConfirmListener(this, folder_list));
		}
		dropbox_layout.setOnClickListener(new DropboxButtonListener(this));
		

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Only request code 1 is handled; any other OK result is ignored and the screen stays
			// open.
			switch (requestCode) {
			case 1:
				Intent i1 = new Intent();
				i1.putExtra("file", "dropbox");
				setResult(RESULT_OK, i1);
				skipNextLockCheck();
				finish();
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * position must be a valid index into folder_list, or get throws. The dialog text uses only
	 * the file's last name segment, so a path ending in backup/a.bak shows a.bak. The delete
	 * listener receives the file together with the lists, the position and the adapter that the
	 * screen displays.
	 */
	public final void showDeleteConfirm(int position, ArrayList<String> folder_list, ArrayList<Integer> mark_list, FileListAdapter adapter) {
		AlertDialog.Builder normalDialog = new AlertDialog.Builder(
				this);
		File file = new File(folder_list.get(position));
		normalDialog.setTitle(getString(R.string.tip));
		normalDialog.setMessage(getString(
				R.string.delete_backup_files_tip, file.getName()));
		//确定
		//删除文件
		normalDialog.setPositiveButton(getString(R.string.delete),
				new DeleteFileListener(this, file, mark_list, position, folder_list, adapter));

		normalDialog.setNegativeButton(R.string.cancel,
				new DismissDialogListener2(this));
		// 显示
		normalDialog.create();
		normalDialog.show();
	}
}
