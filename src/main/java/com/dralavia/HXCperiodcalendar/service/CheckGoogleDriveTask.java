/*
 * Checks Drive access by listing files in the app data folder, then records the outcome in the
 * settings. Each outcome optionally posts a what-1 toast message, then what 0, so
 * CheckGoogleDriveHandler shows the toast before it stops the service. Because both messages go to
 * the same handler queue in order, the toast always comes before the stop.
 */
package com.dralavia.HXCperiodcalendar.service;

import android.content.Context;
import android.os.Message;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.googledrive.GoogleDriveHelper;

import java.io.IOException;

final class CheckGoogleDriveTask implements Runnable{

	final CheckGoogleDriveService service;

	CheckGoogleDriveTask(CheckGoogleDriveService checkgoogledriveservice, GoogleAccountCredential googleaccountcredential,Context context, String accountName)
	{
		service = checkgoogledriveservice;
		credential = googleaccountcredential;
		this.context = context;
		this.accountName = accountName;
	}
	private final GoogleAccountCredential credential;
	private final Context context;
	private final String accountName;

	public void run() {
		try {
			// Builds a Drive client for the given account and credential, then queries it; this
			// network call throws the exceptions handled below.
			Drive.Files.List allFilesList = GoogleDriveHelper.buildDriveService(credential,accountName).files().list();
			// Limits the listing to files whose parent is the app data folder.
			allFilesList.setQ("'appdata' in parents");
			FileList files = allFilesList.execute();
			// Any non-null result counts as working access: the stored credential is cleared and
			// Drive is enabled.
			if (files != null) {
				AppSettings.clearDriveCredential(context);
				AppSettings.setDriveEnabled(context, true);
				if (service.showToast) {
					Message msg = Message.obtain();
					msg.what = 1;
					service.handler.sendMessage(msg);
				}
			}
			// Sent on success and on a null result alike, so the service stops either way.
			service.handler.sendEmptyMessage(0);
		} catch (UserRecoverableAuthIOException e) {
			// A recoverable auth failure still leaves Drive enabled; the toast only adds a note
			// that authorization is needed.
			AppSettings.clearDriveCredential(context);
			AppSettings.setDriveEnabled(context, true);
			e.printStackTrace();
			if (service.showToast) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = "需要授权";
				service.handler.sendMessage(msg);
			}
			service.handler.sendEmptyMessage(0);
		} catch (IOException e) {
			e.printStackTrace();
			// Appending "" turns a null message into "null", so the equals check below cannot
			// throw.
			String error = e.getMessage() + "";
			// Errors whose message is exactly "NetworkError" are not sent to the event log.
			if (!error.equals("NetworkError")) {
				EventTracker.logException(context, "checkGoogleDrive1", e,
						true);
			}
			if (service.showToast) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = "IOException";
				service.handler.sendMessage(msg);
			}
			service.handler.sendEmptyMessage(0);
		} catch (NullPointerException e) {
			e.printStackTrace();
			EventTracker.logException(context, "checkGoogleDrive2", e, true);
			if (service.showToast) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = "NullPointerException";
				service.handler.sendMessage(msg);
			}
			service.handler.sendEmptyMessage(0);
		} catch (SecurityException e) {
			// This is the only path that turns Drive off, clearing the credential as well.
			AppSettings.clearDriveCredential(context);
			AppSettings.setDriveEnabled(context, false);
			e.printStackTrace();
			EventTracker.logException(context, "checkGoogleDrive3", e, true);
			if (service.showToast) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = "SecurityException";
				service.handler.sendMessage(msg);
			}
			service.handler.sendEmptyMessage(0);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			EventTracker.logException(context, "checkGoogleDrive4", e, true);
			if (service.showToast) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = "IllegalArgumentException";
				service.handler.sendMessage(msg);
			}
			service.handler.sendEmptyMessage(0);
		} catch (NoSuchFieldError e) {
			// Caught before the general Error handler so it gets its own log tag and toast text.
			e.printStackTrace();
			EventTracker.logException(context, "checkGoogleDrive5", e, true);
			if (service.showToast) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = "NoSuchFieldError";
				service.handler.sendMessage(msg);
			}
			service.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
			EventTracker.logException(context, "checkGoogleDrive6", e, true);
			if (service.showToast) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = "Exception";
				service.handler.sendMessage(msg);
			}
			service.handler.sendEmptyMessage(0);
		}catch (Error e) {
			// Catches the remaining Errors, so the service is still told to stop instead of the
			// thread dying silently.
			e.printStackTrace();
			EventTracker.logException(context, "checkGoogleDrive7", e, true);
			if (service.showToast) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = "Error";
				service.handler.sendMessage(msg);
			}
			service.handler.sendEmptyMessage(0);
		}

	}

}
