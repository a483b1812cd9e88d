/*
 * Receives the share screen's messages. Code 0, posted by ShareLogCopyTask after the copy, is
 * passed with this handler to BackupActivityHelper.dispatch, and code 20 dismisses the progress
 * dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import com.dralavia.HXCperiodcalendar.crashreport.BackupActivityHelper;

final class ShareMessageHandler extends android.os.Handler {
    final ShareActivity activity;

    ShareMessageHandler(ShareActivity shareactivity) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it.
        super();
        activity = shareactivity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        // Message 0 mails debug.log to support, 20 closes the progress dialog, and other
        // codes are ignored.
        switch (msg.what) {
            case 0:
                BackupActivityHelper.dispatch(activity, this);
                break;
            case 20:
                // The null and isShowing checks make code 20 harmless when no dialog exists or it
                // has already closed.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                break;
        }
    }
}
