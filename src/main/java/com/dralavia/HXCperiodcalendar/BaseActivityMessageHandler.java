/*
 * Dispatches messages by their what code to act on the shared BaseActivity. Code 126 starts a
 * backup restore behind a modal progress dialog. Code 125 ends that flow by either sending an
 * error log or flagging the sync as failed. Code 124 passes exception details to reportException,
 * and 123 shows an error text unless an upload is running. Payloads travel in the message Bundle
 * under the keys exception, path and doSendLog, or in obj for 123.
 */
package com.dralavia.HXCperiodcalendar;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dralavia.HXCperiodcalendar.crashreport.ErrorReportSender;
import com.dralavia.HXCperiodcalendar.crashreport.RestoreUtils;
import com.dralavia.HXCperiodcalendar.data.SyncState;

final class BaseActivityMessageHandler extends Handler
{
	final BaseActivity activity;
	
	BaseActivityMessageHandler(BaseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			// Shows a progress dialog, then restores the latest backup on a new thread, handing on
			// the exception text and doSendLog.
			case 126:
			{
				activity.progressDialog = new ProgressDialog(activity);
				activity.progressDialog.setMessage(activity.getString(R.string.loding));
				activity.progressDialog.show();
				activity.progressDialog.setCancelable(false);
				String exception = msg.getData().getString("exception");
				boolean doSendLog = msg.getData().getBoolean("doSendLog");
				// findLatestBackup runs here on the handler's thread; only the restore itself runs
				// on the new thread.
				new Thread(new DatabaseRecoveryRunnable(activity, RestoreUtils.findLatestBackup(activity), exception, doSendLog)).start();
				break;
			}
			case 125:
			{
				if (activity.progressDialog != null && activity.progressDialog.isShowing())
				{
					activity.progressDialog.dismiss();
				}
				Bundle bundle = msg.getData();
				boolean doSendLog = bundle.getBoolean("doSendLog");
				if (doSendLog)
				{
					// Appending an empty string turns a missing path into the text null, which the
					// next check maps to no auto file.
					String path = bundle.getString("path") + "";
					if ("".equals(path) || "null".equals(path))
					{
						path = "no auto file";
					}
					ErrorReportSender.sendLog(activity, path + "\n" + bundle.getString("exception"), "");
				}
				else
				{
					SyncState.getInstance().syncFailed = true;
					activity.checkLockState();
				}
				break;
			}
			case 124:
			{
				Bundle bundle = msg.getData();
				activity.reportException(bundle.getString("exception"), bundle.getString("path"), bundle.getBoolean("doSendLog"));
				break;
			}
			case 123:
			{
				if (!SyncState.getInstance().uploading)
				{
					ErrorReportSender.showError(activity.exceptionHandler, activity, (String) msg.obj);
				}
				break;
			}
			default:
				break;
		}
	}
}
