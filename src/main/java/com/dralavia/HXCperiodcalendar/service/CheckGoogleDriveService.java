/*
 * Checks the device's first Google account against Google Drive. onCreate builds an OAuth2
 * credential limited to the Drive app-data scope and hands it, with the account name, to a
 * CheckGoogleDriveTask on a new thread. If there are no accounts, or building the credential
 * throws, the service stops itself at once. Toasts show only in debug mode.
 */
package com.dralavia.HXCperiodcalendar.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.services.drive.DriveScopes;
import com.dralavia.HXCperiodcalendar.crashreport.AccountUtils;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class CheckGoogleDriveService extends Service {
	private final int MSG_STOP = 0;
	private final int MSG_RESULT = 1;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	boolean showToast = false;

	@Override
	public void onCreate() {
		super.onCreate();
		showToast = AppSettings.isDebugMode(this);
		String accountLabel = "";
		String[] names = AccountUtils.getGoogleAccounts(this);
		GoogleAccountCredential mGoogleAccountCredential = null;
		if (names != null && names.length > 0) {
			// Only the first account is tried; any later ones are ignored.
			accountLabel = names[0];
			try {


					if (showToast) {
						Toast.makeText(this, "检测账户---" + accountLabel,
								Toast.LENGTH_SHORT).show();
					}
					List<String> Scopes = new ArrayList<>();
					Scopes.add(DriveScopes.DRIVE_APPDATA);
					mGoogleAccountCredential = GoogleAccountCredential
							.usingOAuth2(this, Scopes);

					if (mGoogleAccountCredential != null) {

						// The service is passed both as a context and as itself, along with the
						// account label.
						Thread thread = new Thread(
								new CheckGoogleDriveTask(this,
										mGoogleAccountCredential, this,
										accountLabel));
						thread.start();

					} else {

						stopSelf();
					}
					// Returning here skips the stopSelf below, so the service keeps running once
					// the task has started.
					return;

			} catch (Exception e) {
				e.printStackTrace();
				// Exceptions and errors are logged under the same tag and both fall through to
				// stopSelf.
				EventTracker.logException(CheckGoogleDriveService.this,
						"checkGoogleDrive2", e, true);

			} catch (Error e) {
				e.printStackTrace();
				EventTracker.logException(CheckGoogleDriveService.this,
						"checkGoogleDrive2", e, true);

			}

			stopSelf();

		} else {
			if (showToast) {
				Toast.makeText(this, "账户为空,检测结束", Toast.LENGTH_SHORT).show();
			}

			stopSelf();

		}
	}

	Handler handler = new CheckGoogleDriveHandler(this);
}
