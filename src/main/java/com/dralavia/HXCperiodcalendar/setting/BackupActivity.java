/*
 * Runs the backup and restore settings screen. A two-row list opens either a restore menu or a
 * backup menu, and each menu's rows get listener objects that are given this activity. Each
 * long-running step shows a progress dialog in the field progressDialog and then hands a Runnable
 * to a new thread. Results from picker and authorization activities arrive in onActivityResult,
 * keyed by the REQUEST_ constants. pendingAction records whether the current flow is a restore or
 * a backup, so Dropbox authorization (checked on resume) and Google Drive authorization continue
 * the right operation, and refreshState recomputes which rows are visible after each change.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.dialog.BackupRestoreDialog;
import com.dralavia.HXCperiodcalendar.googledrive.GoogleDriveHelper;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

public class BackupActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ImageButton backButton;
	private TextView titleText;
	private ImageButton rightButton;

	private RelativeLayout howToSwitchLayout;
	private ListView settingList;
	private RelativeLayout autoBackupLayout;
	/**
	 * Taken from static fields of AppSettings in onCreate, not created here.
	 */
	com.dralavia.HXCperiodcalendar.data.UserDao backupData;
	com.dralavia.HXCperiodcalendar.data.DateUtil backupConfig;
	CheckBox autoBackupCheckbox;
	/**
	 * Used for Dropbox link checks: refreshState and both menus read isLinked, while onResume
	 * reads isAuthenticated after an authorization round trip.
	 */
	com.dralavia.HXCperiodcalendar.dropbox.DropboxAccount dropboxManager;
	/**
	 * Visible only while auto-backup is on; its text names the weekly or monthly interval.
	 */
	TextView backupTypeTip;
	Dialog alertDialog;

	ProgressDialog waitDialog;
	ProgressDialog loadingDialog;
	/**
	 * Shared by every backup, restore and login operation; each start replaces the reference with
	 * a new dialog, so only the most recent one is reachable from here.
	 */
	ProgressDialog progressDialog;
	private ArrayList<HashMap<String, Integer>> itemList;
	private com.dralavia.HXCperiodcalendar.adapter.SettingListAdapter listAdapter;
	/**
	 * Cached from dropboxManager.isLinked() by refreshState; together with the stored Drive
	 * account it decides whether the auto-backup row is shown.
	 */
	private boolean isDropboxAuthorized;
	private final int MSG_0 = 0;
	private final int MSG_1 = 1;
	private final int MSG_2 = 2;
	private final int MSG_4 = 4;
	private final int MSG_8 = 8;
	private final int MSG_9 = 9;
	private final int MSG_11 = 11;
	private final int MSG_12 = 12;
	private final int MSG_14 = 14;
	private final int MSG_15 = 15;
	private final int MSG_16 = 16;
	private final int MSG_17 = 17;
	private final int MSG_18 = 18;
	private final int MSG_21 = 21;

	/**
	 * Reset to 0 by loadWithLoadingDialog before SendBackupPathTask starts.
	 */
	int pendingIndex;
	/**
	 * Holds ACTION_RESTORE or ACTION_BACKUP, set when a menu opens. It is read after Dropbox or
	 * Google authorization, and after an empty account pick, to decide which flow to continue or
	 * which error tip to show. While it is still 0, none of those switches match.
	 */
	int pendingAction;
	/**
	 * Set by markRestorePending; onResume consumes it once and clears it, so the Dropbox result is
	 * handled only on the first resume after it was set.
	 */
	boolean restorePending = false;
	// Set by onItemClick while a backup or restore menu is open; message 19 clears it.
	boolean isClicked;

	/**
	 * These values are also the ones read from the "type" intent extra in onCreate and stored in
	 * pendingAction.
	 */
	private final int ACTION_RESTORE = 1;
	private final int ACTION_BACKUP = 2;
	/**
	 * Request codes matched in onActivityResult; REQUEST_AUTHORIZATION is the only one also
	 * handled when the result is not RESULT_OK.
	 */
	private final int REQUEST_SELECT_FOLDER = 0;
	private final int REQUEST_SELECT_FILE = 1;
	private final int REQUEST_BACKUP_DONE = 2;
	private final int REQUEST_DROPBOX_FILE = 3;
	private final int REQUEST_PICK_FILE = 4;
	private final int REQUEST_ACCOUNT_PICKER = 5;
	private final int REQUEST_DRIVE_FILE = 6;
	private final int REQUEST_AUTHORIZATION = 7;
	/**
	 * Kept in memory after an account pick but saved to AppSettings only once authorization
	 * succeeds, and cleared when authorization is cancelled. An empty string means no account.
	 */
	String googleAccountName = "";
	GoogleAccountCredential googleCredential;
	private final int ITEM_1 = 1;
	private final int ITEM_2 = 2;
	private final int ITEM_3 = 3;
	private final int ITEM_4 = 4;
	private final int ITEM_5 = 5;
	private final int ITEM_6 = 6;
	private final int ITEM_7 = 7;
	private final int ITEM_8 = 8;
	private final int ITEM_9 = 9;

	/**
	 * Reads stored state before wiring listeners: the checkbox and tip are set from the saved
	 * auto-backup type, refreshState then fixes row visibility, and finally the intent's type may
	 * open a menu at once.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_backup);
		if (AppSettings.isNewUser(BackupActivity.this) && SyncState.getInstance().autoSync) {
			EventTracker.logEvent(BackupActivity.this, "新用户/第一次使用打开/数据备份恢复页");
		}

		backButton = (ImageButton) findViewById(R.id.bt_back);
		titleText = (TextView) findViewById(R.id.top_title);
		rightButton = (ImageButton) findViewById(R.id.bt_right);

		settingList = (ListView) findViewById(R.id.setting_list);
		autoBackupLayout = (RelativeLayout) findViewById(R.id.auto_backup_layout);
		howToSwitchLayout = (RelativeLayout) findViewById(R.id.how_to_switch_layout);

		backupTypeTip = (TextView) findViewById(R.id.backup_type_tip);
		autoBackupCheckbox = (CheckBox) findViewById(R.id.auto_backup_checkbox);

		// 获取google账户
		googleAccountName = AppSettings.getDriveAccount(BackupActivity.this);
		dropboxManager = new com.dralavia.HXCperiodcalendar.dropbox.DropboxAccount(BackupActivity.this);
		backupData = AppSettings.userDao;
		backupConfig = AppSettings.dateUtil;

		setupList();
		// The stored type defaults to -1, meaning off. Types 0 and 2 show the weekly tip and types
		// 1 and 3 the monthly one; for example, type 3 checks the box and shows backup_monthly.
		// Any other non-negative type checks the box and shows the tip without setting its text.
		int type = AppSettings.getAutoBackupType(BackupActivity.this, -1);
		if (type >= 0) {
			autoBackupCheckbox.setChecked(true);
			backupTypeTip.setVisibility(View.VISIBLE);
			switch (type) {
				case 0:
				case 2:
					backupTypeTip.setText(getString(R.string.backup_weekly));
					break;
				case 1:
				case 3:
					backupTypeTip.setText(getString(R.string.backup_monthly));
					break;

			}
		} else {
			autoBackupCheckbox.setChecked(false);
			backupTypeTip.setVisibility(View.GONE);
		}

		initPage();
		backButton.setOnClickListener(new CloseActivityClickListener(BackupActivity.this));
		titleText.setText(getString(R.string.set_backup_title));
		rightButton.setVisibility(View.GONE);
		settingList.setOnItemClickListener(BackupActivity.this);
		autoBackupLayout.setOnClickListener(new BackupStartClickListener(BackupActivity.this));
		autoBackupCheckbox.setOnClickListener(new BackupStartClickListener(BackupActivity.this));
		howToSwitchLayout.setOnClickListener(new OpenHowSwitchClickListener(BackupActivity.this));

		// Runs only after all views are looked up, since it sets their visibility.
		refreshState();
		// A "type" extra of ACTION_RESTORE (1) opens the restore menu through showGoogleDriveMenu,
		// and ACTION_BACKUP (2) opens the backup menu through showDropboxMenu. Any other value,
		// including a missing key, which getInt reads as 0, opens nothing.
		Bundle bundle = getIntent().getExtras();
		int type1 = bundle.getInt("type");

		switch (type1) {
			case ACTION_RESTORE:
				showGoogleDriveMenu();
				break;
			case ACTION_BACKUP:
				showDropboxMenu();
				break;
		}
	}

	/**
	 * Arms onResume to check the Dropbox authorization result the next time the activity returns
	 * to the foreground.
	 */
	void markRestorePending() {
		restorePending = true;
	}

	@Override
	public void onResume() {
		if (restorePending) {
			restorePending = false;
			// On success, the pending flow goes straight to the Dropbox operation; otherwise the
			// matching menu is reopened so the user can choose again.
			if (dropboxManager.isAuthenticated()) {
				EventTracker.logEvent(BackupActivity.this, "备份恢复页/dropbox授权/结果:授权成功");

				switch (pendingAction) {
					case ACTION_RESTORE:
						startDropboxRestore();
						break;
					case ACTION_BACKUP:
						startDropboxBackup();
						break;
				}
			} else {
				EventTracker.logEvent(BackupActivity.this, "备份恢复页/dropbox授权/结果:仍未授权");
				switch (pendingAction) {
					case ACTION_RESTORE:
						showGoogleDriveMenu();
						break;
					case ACTION_BACKUP:
						showDropboxMenu();
						break;
				}
			}
			// Refreshes visibility, because a new Dropbox link hides the auto-backup row.
			refreshState();
		}
		super.onResume();
	}

	/**
	 * A type of -1 means auto-backup is off, so a weekly/monthly single-choice dialog is offered
	 * unless isClicked is set; BackupChoiceClickListener handles the choice. Any other type turns
	 * auto-backup off at once, unchecks the box and hides the tip.
	 */
	void toggleAutoBackup() {
		if (AppSettings.getAutoBackupType(BackupActivity.this, -1) == -1) {
			if (!isClicked) {
				try {
					Builder builder = new Builder(BackupActivity.this);
					String[] items = { getResources().getString(R.string.backup_weekly),
							getResources().getString(R.string.backup_monthly) };
					builder.setSingleChoiceItems(items, -1, new BackupChoiceClickListener(BackupActivity.this, items));
					builder.setOnCancelListener(new BackupChoiceCancelListener(BackupActivity.this));
					builder.create();
					builder.show();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
		} else {
			AppSettings.setAutoBackupType(BackupActivity.this, -1);
			autoBackupCheckbox.setChecked(false);
			backupTypeTip.setVisibility(View.GONE);
		}
	}

	void refreshState() {
		if (dropboxManager.isLinked()) {
			isDropboxAuthorized = true;
		} else {
			isDropboxAuthorized = false;
		}

		// The auto-backup row is visible only while there is neither a Dropbox link nor a stored
		// Drive account; for example, a linked Dropbox alone hides it.
		if (!isDropboxAuthorized && AppSettings.getDriveAccount(BackupActivity.this).equals("")) {
			autoBackupLayout.setVisibility(View.VISIBLE);
		} else {
			autoBackupLayout.setVisibility(View.GONE);
		}

		// The how-to-switch row is shown only for the 14 listed language codes, compared in lower
		// case; any other language hides it.
		String lan = locale.getLanguage().toLowerCase();
		if (lan.equals("en") || lan.equals("ru") || lan.equals("zh") || lan.equals("es") || lan.equals("ko")
				|| lan.equals("pt") || lan.equals("da") || lan.equals("de") || lan.equals("fr") || lan.equals("hi")
				|| lan.equals("it") || lan.equals("pl") || lan.equals("cs") || lan.equals("sv")) {
			howToSwitchLayout.setVisibility(View.VISIBLE);
		} else {
			howToSwitchLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds two rows in order, position 0 restore and position 1 backup, matching the positions
	 * handled in onItemClick. A row's hasSeen comes from the Google Drive new-state flag only when
	 * GoogleDriveHelper.isGmsInstalled is true (and, for the backup row, Drive backup is also
	 * enabled); otherwise it is fixed at 1.
	 */
	void setupList() {
		itemList = new ArrayList<HashMap<String, Integer>>();
		HashMap<String, Integer> item;
		item = new HashMap<String, Integer>();
		item.put("title", R.string.restore);
		item.put("img", R.drawable.icon);
		item.put("is_pop",  1);
		item.put(
				"hasSeen",
				com.dralavia.HXCperiodcalendar.googledrive.GoogleDriveHelper.isGmsInstalled(BackupActivity.this) ? AppSettings
						.getGoogleDriveNewState(BackupActivity.this) :  1);
		itemList.add(item);

		item = new HashMap<String, Integer>();
		item.put("title", R.string.backup);
		item.put("img", R.drawable.icon);
		item.put("is_pop", 1);
		item.put(
				"hasSeen",
				(com.dralavia.HXCperiodcalendar.googledrive.GoogleDriveHelper.isGmsInstalled(BackupActivity.this) && AppSettings
						.isDriveBackupEnabled(BackupActivity.this)) ? AppSettings.getGoogleDriveNewState(BackupActivity.this) : 1);
		itemList.add(item);

		listAdapter = new com.dralavia.HXCperiodcalendar.adapter.SettingListAdapter(this, itemList);
		settingList.setAdapter(listAdapter);
	}

	/**
	 * Shows waitDialog before LoadBackupMapTask starts on its thread, so a dialog is visible while
	 * the task runs.
	 */
	void loadWithWaitDialog() {
		waitDialog = new ProgressDialog(BackupActivity.this);
		waitDialog.setMessage(getString(R.string.loding));
		waitDialog.show();
		new Thread(new LoadBackupMapTask(BackupActivity.this)).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores further taps while a menu opened from the list is still active, so two menus
		// cannot be stacked.
		if (isClicked) {
			return;
		}
		isClicked = true;

		switch (position) {
			case 0:
				showGoogleDriveMenu();
				break;
			case 1:
				showDropboxMenu();
				break;
		}
	}

	@Override
	public void onPause() {
		// Only dialogs stored in alertDialog (folder chooser, local file list, local restore ways)
		// are dismissed here; dialogs shown straight from a Builder are not tracked.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		super.onPause();
	}

	/**
	 * Offers the default folder or a chosen folder for a local backup; BackupDialogClickListener
	 * handles the choice.
	 */
	void showBackupFolderChooser() {
		Builder builder = new Builder(BackupActivity.this);
		builder.setTitle("");
		builder.setItems(new String[] { getResources().getString(R.string.default_folder),
				getResources().getString(R.string.select_folder) }, new BackupDialogClickListener(BackupActivity.this));
		alertDialog = builder.create();
		alertDialog.show();
	}

	private void showWrongFileTypeDialog() {
		Builder builder = new Builder(BackupActivity.this);
		builder.setTitle(getString(R.string.tip));
		// The message is an HTML string resource rendered with Html.fromHtml; the reselect button
		// goes to ClearDriveClickListener.
		builder.setMessage(Html.fromHtml(getString(R.string.wrong_file_type_tip)));
		builder.setPositiveButton(getString(R.string.reselect), new ClearDriveClickListener(BackupActivity.this));
		builder.setNegativeButton(getString(R.string.cancel), null);
		builder.create();
		builder.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		String path;
		// Results other than RESULT_OK are ignored, except REQUEST_AUTHORIZATION, which then
		// clears the account name.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 用户选择备份路径
				case REQUEST_SELECT_FOLDER:
					path = intent.getStringExtra("folder");
					progressDialog = new ProgressDialog(BackupActivity.this);
					progressDialog.setMessage(getString(R.string.backup_to_sdcard));
					progressDialog.setCancelable(false);
					progressDialog.show();
					EventTracker.logEvent(BackupActivity.this, "备份方式/本地_自定义文件夹");
					// The chosen folder path comes from the "folder" extra and is handed to
					// BackupToPathRunnable on a worker thread while a non-cancelable dialog covers
					// the screen.
					new Thread(new BackupToPathRunnable(BackupActivity.this, path)).start();
					break;
				// 用户选择备份文件进行恢复
				case REQUEST_SELECT_FILE:
					path = intent.getStringExtra("file");
					// For that choice the picker returns the literal "dropbox" instead of a path,
					// and the activity ends with RESULT_OK rather than restoring a file.
					if (!path.equals("dropbox")) {
						EventTracker.logEvent(BackupActivity.this, "恢复方式/本地_选择文件恢复");
						restoreFromPath(path, null, false);
					} else {
						skipNextLockCheck();
						setResult(RESULT_OK);
						finish();
					}
					break;
				case REQUEST_BACKUP_DONE:
					skipNextLockCheck();
					setResult(RESULT_OK);
					finish();
					break;
				case REQUEST_DROPBOX_FILE:
					// The Dropbox file path and revision arrive as the "path" and "rev" extras and
					// are restored on a worker thread.
					String dataId = intent.getStringExtra("path");
					String revisionId = intent.getStringExtra("rev");
					progressDialog = new ProgressDialog(BackupActivity.this);
					progressDialog.setMessage(getString(R.string.restore_data));
					progressDialog.setCancelable(false);
					progressDialog.show();
					EventTracker.logEvent(BackupActivity.this, "恢复方式/dropbox");
					new Thread(new DropboxRestoreRunnable(BackupActivity.this, dataId, revisionId)).start();
					break;
				case REQUEST_PICK_FILE:
					if (intent != null && intent.getData() != null) {
						try {
							Uri uri = intent.getData();
							if (uri.toString().startsWith("file:")) {
								path = new File(new URI(intent.getData().toString())).getName();
								if (path.endsWith(".pc")) {
									path = new File(new URI(intent.getData().toString())).getAbsolutePath();
									Builder builder3 = new Builder(BackupActivity.this);
									builder3.setTitle(getString(R.string.tip));
									builder3.setMessage(getString(R.string.is_cover_data_tip));
									builder3.setPositiveButton(getString(R.string.restore),
											new RestoreLocalClickListener2(BackupActivity.this, path));
									builder3.setNegativeButton(getString(R.string.cancel), null);
									builder3.create();
									builder3.show();
								} else {
									showWrongFileTypeDialog();
								}
							} else if (uri.toString().startsWith("content:")) {
								Builder builder3 = new Builder(BackupActivity.this);
								builder3.setTitle(getString(R.string.tip));
								builder3.setMessage(getString(R.string.is_cover_data_tip));
								builder3.setPositiveButton(getString(R.string.restore),
										new RestoreModePickListener(BackupActivity.this, uri));
								builder3.setNegativeButton(getString(R.string.cancel), null);
								builder3.create();
								builder3.show();
							} else {
								EventTracker.logEvent(BackupActivity.this, "uri/备份恢复_" + uri.toString());
							}
						} catch (URISyntaxException e) {
							EventTracker.logException(BackupActivity.this, "BackupActivity", e, true);
							e.printStackTrace();
						} catch (Exception e) {
							EventTracker.logException(BackupActivity.this, "BackupActivity2", e, true);
							e.printStackTrace();
							showWrongFileTypeDialog();
						}
					}

					break;
				case REQUEST_ACCOUNT_PICKER:
					if (intent != null && intent.getExtras() != null) {
						// "authAccount" is the account-name key that the Android account picker
						// returns.
						String accountName = intent.getStringExtra("authAccount");
						// With no name picked, the network-error tip for the pending flow is
						// shown, and the break below leaves the switch before any login starts.
						if (accountName == null || accountName.equals("")) {
							switch (pendingAction) {
								case ACTION_RESTORE:
									showNetworkErrorRestoreTip();
									break;
								case ACTION_BACKUP:
									showNetworkErrorBackupTip();
									break;
							}
							break;
						} else {
							googleAccountName = accountName;
						}

						// The name is kept only in memory here; GoogleAccountCheckRunnable runs on
						// a worker thread under a login dialog.
						progressDialog = new ProgressDialog(BackupActivity.this);
						progressDialog.setMessage(getString(R.string.login));
						progressDialog.show();
						EventTracker.logEvent(BackupActivity.this, "备份恢复页/googledrive检测授权");
						new Thread(new GoogleAccountCheckRunnable(BackupActivity.this)).start();
					}
					break;
				case REQUEST_DRIVE_FILE:
					// Both fileId and revisionId must be present; otherwise nothing happens.
					if (intent.getExtras().getString("fileId") != null
							&& intent.getExtras().getString("revisionId") != null) {
						String fileId = intent.getExtras().getString("fileId");
						revisionId = intent.getExtras().getString("revisionId");

						progressDialog = new ProgressDialog(BackupActivity.this);
						progressDialog.setMessage(getString(R.string.restore_data));
						progressDialog.setCancelable(false);
						progressDialog.show();
						EventTracker.logEvent(BackupActivity.this, "恢复方式/googledrive");
						new Thread(new DriveRevisionRestorer(BackupActivity.this, fileId, revisionId)).start();
					}
					break;
				case REQUEST_AUTHORIZATION:
					// The account picked earlier is saved and the pending flow continues.
					// refreshState runs first, so the auto-backup row is already hidden when the
					// operation starts.
					if (!googleAccountName.equals("")) {
						EventTracker.logEvent(BackupActivity.this, "备份恢复页/googledrive检测授权/结果:授权成功");
						AppSettings.setDriveAccount(BackupActivity.this, googleAccountName);
						refreshState();
						switch (pendingAction) {
							case ACTION_RESTORE:
								startGoogleDriveRestore();
								break;
							case ACTION_BACKUP:
								startGoogleDriveBackup();
								break;
						}
					} else {
						EventTracker.logEvent(BackupActivity.this, "备份恢复页/googledrive检测授权/结果:授权失败");
					}
					break;
			}
		} else {
			switch (requestCode) {
				case REQUEST_AUTHORIZATION:
					EventTracker.logEvent(BackupActivity.this, "备份恢复页/googledrive检测授权/结果:取消授权");
					googleAccountName = "";
					break;
			}
		}

		// Runs after every result, OK or not, so visibility follows any account change.
		refreshState();
	}

	/**
	 * Same pattern as the custom-folder case in onActivityResult, but no path is passed to
	 * BackupLocalRunnable.
	 */
	void backupToDefaultFolder() {
		progressDialog = new ProgressDialog(BackupActivity.this);
		progressDialog.setMessage(getString(R.string.backup_to_sdcard));
		progressDialog.setCancelable(false);
		progressDialog.show();
		EventTracker.logEvent(BackupActivity.this, "备份方式/本地_默认文件夹");
		new Thread(new BackupLocalRunnable(BackupActivity.this)).start();
	}

	/**
	 * useGmail picks only the dialog text and the logged event here, and is passed on to
	 * BackupRunnable.
	 */
	void backupByEmail(boolean useGmail) {
		progressDialog = new ProgressDialog(BackupActivity.this);
		if (useGmail) {
			progressDialog.setMessage(getString(R.string.backup_to_gmail));
			EventTracker.logEvent(BackupActivity.this, "备份方式/email_gmail");
		} else {
			progressDialog.setMessage(getString(R.string.backup_to_cloud));
			EventTracker.logEvent(BackupActivity.this, "备份方式/email_云存储");
		}
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread(new BackupRunnable(BackupActivity.this, useGmail)).start();
	}

	void showLocalBackupFiles() {
		Builder builder = new Builder(BackupActivity.this);
		// File.list returns null when the backup path is not a readable directory; both null and
		// an empty array show the no-backup tip instead of an empty chooser.
		String[] files = new File(PathHelper.getBackupPath(BackupActivity.this)).list();
		if (files != null && files.length > 0) {
			builder.setTitle("");
			builder.setItems(files, new FolderSelectClickListener(BackupActivity.this, files));
			alertDialog = builder.create();
			alertDialog.show();
		} else {
			showNoBackupFileTip();
		}
	}

	void loadWithLoadingDialog() {
		loadingDialog = new ProgressDialog(BackupActivity.this);
		loadingDialog.setMessage(getString(R.string.loding));
		loadingDialog.show();
		// Written before Thread.start, so the new thread is guaranteed to see 0.
		pendingIndex = 0;
		new Thread(new SendBackupPathTask(BackupActivity.this)).start();
	}

	/**
	 * Lists the local_restore_ways entries for the chosen file and keeps the dialog in alertDialog
	 * so onPause can dismiss it.
	 */
	void showLocalRestoreWays(String fileName) {
		Builder builder = new Builder(BackupActivity.this);
		builder.setItems(getResources().getStringArray(R.array.local_restore_ways),
				new RestoreMethodClickListener(BackupActivity.this, fileName));
		alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Sets pendingAction to ACTION_RESTORE before showing RestoreDialog, which receives the shared
	 * handler and the isGmsInstalled result. The Dropbox status view gets a listener only while
	 * Dropbox is linked, and the Google Drive status view only while an account name is held.
	 */
	void showGoogleDriveMenu() {
		pendingAction = ACTION_RESTORE;
		com.dralavia.HXCperiodcalendar.dialog.RestoreDialog dialog1 = new com.dralavia.HXCperiodcalendar.dialog.RestoreDialog(
				BackupActivity.this, GoogleDriveHelper.isGmsInstalled(BackupActivity.this), handler);
		dialog1.setCanceledOnTouchOutside(true);
		dialog1.show();
		dialog1.getDropboxLayout().setOnClickListener(new RestoreDropboxClickListener(BackupActivity.this, dialog1));
		if (dropboxManager.isLinked()) {
			dialog1.getDropboxAuthStatus().setOnClickListener(new RestoreDialogActionListener(BackupActivity.this, dialog1));
		}
		dialog1.getLocalLayout().setOnClickListener(new RestoreLocalClickListener(BackupActivity.this, dialog1));
		dialog1.getGmailLayout().setOnClickListener(new RestoreGmailClickListener(BackupActivity.this, dialog1));
		dialog1.getCloudLayout().setOnClickListener(new RestoreCloudClickListener(BackupActivity.this, dialog1));
		dialog1.getHelpLayout().setOnClickListener(new RestoreHelpClickListener(BackupActivity.this, dialog1));
		dialog1.getGoogleDriveLayout().setOnClickListener(new RestoreGoogleDriveClickListener(BackupActivity.this, dialog1));
		if (!googleAccountName.equals("")) {
			dialog1.getGoogleDriveAuthStatus().setOnClickListener(new RestoreFileActionListener(BackupActivity.this, dialog1));
		}
	}

	/**
	 * Mirrors showGoogleDriveMenu for backup: it sets pendingAction to ACTION_BACKUP.
	 * BackupRestoreDialog is told whether the package com.google.android.gm is installed and
	 * whether AppSettings reports Drive backup enabled, and it receives the shared handler; the
	 * status views get listeners under the same conditions as in the restore menu.
	 */
	void showDropboxMenu() {
		pendingAction = ACTION_BACKUP;
		boolean canChangeBackupSettings = com.dralavia.HXCperiodcalendar.crashreport.PackageChecker.isPackageInstalled(BackupActivity.this, "com.google.android.gm");
		boolean dropboxAuthed = AppSettings.isDriveBackupEnabled(BackupActivity.this);
		BackupRestoreDialog dialog = new BackupRestoreDialog(BackupActivity.this, canChangeBackupSettings, dropboxAuthed, handler);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.getDropboxLayout().setOnClickListener(new BackupDropboxClickListener(BackupActivity.this, dialog));
		if (dropboxManager.isLinked()) {
			dialog.getDropboxAuthStatus().setOnClickListener(new BackupDialogActionListener(BackupActivity.this, dialog));
		}
		dialog.getLocalLayout().setOnClickListener(new BackupLocalClickListener(BackupActivity.this, dialog));
		dialog.getGmailLayout().setOnClickListener(new BackupGmailClickListener(BackupActivity.this, dialog));
		dialog.getCloudLayout().setOnClickListener(new BackupCloudClickListener(BackupActivity.this, dialog));
		dialog.getHelpLayout().setOnClickListener(new BackupHelpClickListener(BackupActivity.this, dialog));
		dialog.getGoogleDriveLayout().setOnClickListener(new BackupGoogleDriveClickListener(BackupActivity.this, dialog));
		if (!googleAccountName.equals("")) {
			dialog.getGoogleDriveAuthStatus().setOnClickListener(new BackupGoogleDriveAuthClickListener(BackupActivity.this, dialog));
		}
	}

	void showDropboxLogoutDialog() {
		Builder builder = new Builder(BackupActivity.this);
		builder.setTitle(getString(R.string.tip));
		builder.setMessage(getString(R.string.dropbox_log_out,
				new com.dralavia.HXCperiodcalendar.dropbox.DropboxAccount(BackupActivity.this).getAccountName()));
		builder.setPositiveButton(getString(R.string.log_out), new DropboxLogoutClickListener(BackupActivity.this));
		builder.setNegativeButton(getString(R.string.cancel), null);
		builder.create();
		builder.show();
	}

	/**
	 * This and the Dropbox and Drive starters below follow one pattern: a non-cancelable
	 * progressDialog, an event log, then a runnable on a new thread.
	 */
	void startDropboxBackup() {
		progressDialog = new ProgressDialog(BackupActivity.this);
		progressDialog.setMessage(getString(R.string.backup_to_dropbox));
		progressDialog.setCancelable(false);
		progressDialog.show();
		EventTracker.logEvent(BackupActivity.this, "备份方式/dropbox");
		new Thread(new DropboxBackupRunnable(BackupActivity.this)).start();
	}

	void startDropboxRestore() {
		EventTracker.logEvent(BackupActivity.this, "恢复方式/dropbox获取备份文件");
		progressDialog = new ProgressDialog(BackupActivity.this);
		progressDialog.setMessage(getString(R.string.loding));
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread(new DropboxRestoreFetchRunnable(BackupActivity.this)).start();
	}

	void startGoogleDriveBackup() {
		progressDialog = new ProgressDialog(BackupActivity.this);
		progressDialog.setMessage(getString(R.string.backup_to_google_drive));
		progressDialog.setCancelable(false);
		progressDialog.show();
		EventTracker.logEvent(BackupActivity.this, "备份方式/googledrive");
		new Thread(new GoogleDriveBackupRunnable(BackupActivity.this)).start();
	}

	void showGoogleDriveLogoutDialog() {
		Builder builder = new Builder(BackupActivity.this);
		builder.setTitle(getString(R.string.tip));
		builder.setMessage(getString(R.string.google_drive_log_out, AppSettings.getDriveAccount(BackupActivity.this)));
		builder.setPositiveButton(getString(R.string.log_out), new GoogleDriveLogoutClickListener(BackupActivity.this));
		builder.setNegativeButton(getString(R.string.cancel), null);
		builder.create();
		builder.show();
	}

	/**
	 * If the progress dialog cannot be shown because the window is gone, the method returns before
	 * starting DriveFileListLoader, so no loading runs without a dialog.
	 */
	void startGoogleDriveRestore() {
		try {
			progressDialog = new ProgressDialog(BackupActivity.this);
			progressDialog.setMessage(getString(R.string.loding));
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
			return;
		}
		EventTracker.logEvent(BackupActivity.this, "恢复方式/googledrive获取备份文件");
		new Thread(new DriveFileListLoader(BackupActivity.this)).start();
	}

	/**
	 * Package-level entry to the private restoreFromPath, so other classes in this package can
	 * start a restore.
	 */
	void restore(String path, Uri uri, boolean fromDrive) {
		restoreFromPath(path, uri, fromDrive);
	}

	/**
	 * The path or the uri identifies the data, and both go with fromDrive to CloudRestoreRunnable;
	 * the local file picker passes a path, no URI and false.
	 */
	private void restoreFromPath(String path, Uri uri, boolean fromDrive) {
		progressDialog = new ProgressDialog(BackupActivity.this);
		progressDialog.setMessage(getString(R.string.restore_data));
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread(new CloudRestoreRunnable(BackupActivity.this, fromDrive, uri, path)).start();
	}

	void showCannotRestoreDialog(Context context) {
		try {
			// The builder uses the given context, while the strings and listeners come from this
			// activity.
			Builder builder = new Builder(context);
			builder.setTitle(getString(R.string.tip));
			builder.setMessage(getString(R.string.cannt_restore_tip));
			builder.setPositiveButton(getString(R.string.update), new RateAppClickListener(BackupActivity.this));
			builder.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(BackupActivity.this));
			builder.create();
			builder.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins model and OS release; for example, model X1 and release 13 give "X1,OS v13".
	 */
	static String getDeviceInfo() {
		return Build.MODEL + ",OS v" + Build.VERSION.RELEASE;
	}

	void showNoBackupFileTip() {
		try {
			final Builder builder = new Builder(BackupActivity.this);
			builder.setTitle(getString(R.string.tip));
			builder.setMessage(getString(R.string.no_backup_file_tip));
			builder.setPositiveButton(getString(R.string.restore), new ConfirmBackupClickListener(BackupActivity.this));
			builder.setNegativeButton(getString(R.string.cancel), new CancelDialogListener(BackupActivity.this));
			builder.create();
			builder.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	void showNetworkErrorRestoreTip() {
		try {
			Builder b = new Builder(BackupActivity.this);
			b.setTitle(getString(R.string.tip));
			b.setMessage(getString(R.string.network_error_restore_tip));
			b.setPositiveButton(getString(R.string.retry), new RetryBackupClickListener(BackupActivity.this));
			b.setNegativeButton(getString(R.string.cancel), null);
			b.create();
			b.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	void showUnknownRestoreErrorDialog() {
		try {
			Builder b = new Builder(BackupActivity.this);
			b.setTitle(getString(R.string.tip));
			b.setMessage(getString(R.string.unknown_error_restore_tip));
			b.setPositiveButton(getString(R.string.send_us_log), new SendBackupLogClickListener(BackupActivity.this));
			b.setNegativeButton(getString(R.string.retry), new ConfirmRestoreClickListener(BackupActivity.this));
			b.create();
			b.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	void showNetworkErrorBackupTip() {
		try {
			Builder b = new Builder(BackupActivity.this);
			b.setTitle(getString(R.string.tip));
			b.setMessage(getString(R.string.network_error_backup_tip));
			b.setPositiveButton(getString(R.string.retry), new RetryRestoreClickListener(BackupActivity.this));
			b.setNegativeButton(getString(R.string.cancel), null);
			b.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	void showUnknownBackupErrorDialog() {
		try {
			Builder b = new Builder(BackupActivity.this);
			b.setTitle(getString(R.string.tip));
			b.setMessage(getString(R.string.unknown_error_backup_tip));
			b.setPositiveButton(getString(R.string.send_us_log), new SendBackupLogClickListener(BackupActivity.this));
			b.setNegativeButton(getString(R.string.retry), new ConfirmClearClickListener(BackupActivity.this));
			b.create();
			b.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	void showReadOnlyErrorDialog() {
		try {
			Builder b = new Builder(BackupActivity.this);
			b.setTitle(getString(R.string.tip));
			b.setMessage(getString(R.string.read_only_error));
			b.setPositiveButton(getString(R.string.ok), new DismissNoticeListener(BackupActivity.this));
			b.create();
			b.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	void showNoSpaceErrorDialog() {
		try {
			Builder b = new Builder(BackupActivity.this);
			b.setTitle(getString(R.string.tip));
			b.setMessage(getString(R.string.no_space_error));
			b.setPositiveButton(getString(R.string.ok), new DismissWarningListener(BackupActivity.this));
			b.create();
			b.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	void loadWithProgressDialog() {
		// Starts CopyDebugLogTask on a worker thread under a loading dialog that cannot be
		// cancelled.
		progressDialog = ProgressDialog.show(BackupActivity.this, null, getString(R.string.loding));
		progressDialog.setCancelable(false);
		new Thread(new CopyDebugLogTask(BackupActivity.this)).start();
	}

	// Created lazily with the Drive app-data scope
	GoogleAccountCredential getCredential() {
		// Later calls return the same credential, so the one-entry scope list is built only once.
		if (googleCredential == null) {
			ArrayList<String> scopes = new ArrayList<String>();
			scopes.add("https://www.googleapis.com/auth/drive.appdata");
			googleCredential = GoogleAccountCredential.usingOAuth2(BackupActivity.this, scopes);
		}
		return googleCredential;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles back itself: skipNextLockCheck is called before finishing, as on the RESULT_OK
		// exits, and returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			skipNextLockCheck();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A field initializer, so the handler exists before onCreate and is ready when the menu
	 * dialogs receive it.
	 */
	Handler handler = new BackupHandler(this);
}
