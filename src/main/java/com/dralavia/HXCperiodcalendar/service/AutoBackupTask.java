/*
 * Performs the backup on a worker thread. It writes a local backup file, then uploads it to
 * Dropbox and to Google Drive when a network is available and each is set up. It records the
 * outcome in AppSettings and finally posts message 0 so AutoBackupService stops. Progress messages
 * 1 to 8 reach the service's handler only when showToast is set. Every path through run, including
 * thrown exceptions and errors, ends by posting message 0.
 */
package com.dralavia.HXCperiodcalendar.service;

import android.os.Build;
import android.util.Log;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.ParentReference;
import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.NetworkUtils;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.dropbox.DropboxAccount;
import com.dralavia.HXCperiodcalendar.dropbox.DropboxBackupTime;
import com.dralavia.HXCperiodcalendar.googledrive.GoogleDriveHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class AutoBackupTask implements Runnable {

	final AutoBackupService service;
	/**
	 * Snapshot of SyncState's downloading flag taken in AutoBackupService.onCreate and passed to
	 * createBackup.
	 */
	private final boolean useOriginalDb;

	AutoBackupTask(AutoBackupService s, boolean vars) {
		service = s;
		useOriginalDb = vars;
	}

	@Override
	public final void run() {
		try {
			Log.e("autobacup", "start.....");
			Log.e("autobacup", "useOriginalDb....." + useOriginalDb);
			AccountSync accountSync = new AccountSync();
			// A null path means the local backup failed; it gates both uploads and the final
			// bookkeeping below.
			String path = accountSync.createBackup(service,
					AppSettings.userDao, useOriginalDb);
			if (service.showToast) {

				if (path != null) {
					service.handler.sendEmptyMessage(1);
				} else {
					service.handler.sendEmptyMessage(2);

				}
			}

			if (path != null && NetworkUtils.isNetworkConnected(service)) {

				DropboxAccount dbA = new DropboxAccount(service);
				if (dbA.isLinked()) {

					if (service.showToast) {
						service.handler.sendEmptyMessage(3);
					}

					// A null result or the literal text "null" counts as a failed upload; either
					// way the Drive step still runs.
					String result = DropboxBackupTime.uploadBackup(service,
							dbA.getApi(), path);
					if (service.showToast) {

						if (result != null && !result.equals("null")) {
							service.handler.sendEmptyMessage(4);
						} else {
							service.handler.sendEmptyMessage(5);
						}
					}

				}

              // Runs independently of Dropbox, whenever Play services are installed and a Drive
              // account name is stored.
              if(GoogleDriveHelper.isGmsInstalled(service)&&!AppSettings.getDriveAccount(service).equals("")) {

				  if (service.showToast) {
					  service.handler.sendEmptyMessage(6);
				  }
				  try {

					  {

						  List<String> Scopes = new ArrayList<>();
						  Scopes.add(DriveScopes.DRIVE_APPDATA);

						  GoogleAccountCredential mGoogleAccountCredential = GoogleAccountCredential
								  .usingOAuth2(service, Scopes);
						  Drive service1 = GoogleDriveHelper.buildDriveService(mGoogleAccountCredential, AppSettings.getDriveAccount(service));
						  Drive.Files.List requ = service1.files().list();

						  // Limits the listing to the app-data folder, the only scope requested
						  // above.
						  requ.setQ("'appdata' in parents");
						  boolean listed = true;
						  String fileId = "";
						  // looks for this device's backup file on every page
						  do {
							  FileList fileList = requ.execute();

							  if (fileList != null) {
								  for (File file : fileList.getItems()) {
									  // A device's backup is recognised by the model-and-release
									  // text that the insert below writes as its description. The
									  // break leaves only the current page, so later pages are
									  // still read and a later match replaces fileId.
									  if (file.getDescription() != null && file.getDescription().equals(Build.MODEL + ",OS v" + Build.VERSION.RELEASE)) {
										  fileId = file.getId();
										  break;
									  }
								  }
								  // A null or empty next-page token ends the loop; a first page
								  // with a token and a second without one means two list requests.
								  requ.setPageToken(fileList.getNextPageToken());

							  } else {
								  // A null page stops the search, and the upload is then reported
								  // as failed.
								  listed = false;
							  }

						  } while (listed && requ.getPageToken() != null && requ.getPageToken().length() > 0);
						  if (listed) {
							  java.io.File pathh = new java.io.File(path);
							  FileContent mediaContent = new FileContent("*/*", pathh);
							  service1 = GoogleDriveHelper.buildDriveService(mGoogleAccountCredential, AppSettings.getDriveAccount(service));
							  // If no page matched, a new file is created in appdata; otherwise
							  // the existing file's metadata is fetched and its content replaced.
							  if(fileId.equals("")) {
								  File body = new File();
								  body.setTitle("GoogleDrive.pc");
								  body.setDescription(Build.MODEL + ",OS v" + Build.VERSION.RELEASE);
								  body.setParents(Arrays.asList(new ParentReference()
										  .setId("appdata")));
								  body.setMimeType("*/*");
								  File f = service1.files().insert(body, mediaContent).execute();
								  if (service.showToast) {
									  if (f == null) {
										  service.handler.sendEmptyMessage(8);
									  } else {
										  service.handler.sendEmptyMessage(7);
									  }
								  }
							  }else{

								  File body = service1.files().get(fileId).execute();
								  if(body==null){

									  if (service.showToast) {

										  service.handler.sendEmptyMessage(8);

									  }
								  }else {

									  service1 = GoogleDriveHelper.buildDriveService(mGoogleAccountCredential, AppSettings.getDriveAccount(service));
									  File updatedFile = service1.files().update(fileId, body, mediaContent).execute();
									  if (service.showToast) {
										  if (updatedFile == null) {
											  service.handler.sendEmptyMessage(8);
										  } else {
											  service.handler.sendEmptyMessage(7);
										  }
									  }
								  }



							  }

						  } else {
							  if (service.showToast) {
								 service.handler.sendEmptyMessage(8);
							  }
						  }
					  }

				  }catch (UserRecoverableAuthIOException e) {
					  // Clearing the stored account makes later runs skip Drive until an account
					  // is set again; other exceptions from either upload go to the outer catch
					  // instead.
					  if (service.showToast) {
						  service.handler.sendEmptyMessage(8);
					  }
					  e.printStackTrace();
					  AppSettings.setDriveAccount(service, "");
				  }
			  }
			}

			Log.e("autobacup", "path....." + path);
			// Success clears both flags and stamps the backup time. On failure during a download
			// the flags are left untouched.
			if (path != null) {
				AppSettings.updateLastBackupTime(service);
				AppSettings.setNeedBackup(service, false);
				AppSettings.setBackupFailed(service, false);
			} else {
				if (!SyncState.getInstance().downloading) {
					AppSettings.setNeedBackup(service, false);
					AppSettings.setBackupFailed(service, true);
				}
			}
			service.handler.sendEmptyMessage(0);

		} catch (Exception e) {
			// Any exception counts as a failed backup here, including one thrown by an upload
			// after the local file was already written.
			if (!SyncState.getInstance().downloading) {
				AppSettings.setNeedBackup(service, false);
				AppSettings.setBackupFailed(service, true);
			}
			service.handler.sendEmptyMessage(0);
			e.printStackTrace();
		} catch (Error e) {
			// Errors get the same handling, so the service is still stopped.
			if (!SyncState.getInstance().downloading) {
				AppSettings.setNeedBackup(service, false);
				AppSettings.setBackupFailed(service, true);
			}
			service.handler.sendEmptyMessage(0);
			e.printStackTrace();
		}
	}
}
