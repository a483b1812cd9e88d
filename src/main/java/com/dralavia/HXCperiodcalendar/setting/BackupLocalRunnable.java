/*
 * Background task that writes activity.backupData to the default backup path. It reports the
 * outcome to the activity's handler as a message whose what is 2.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.os.Message;

import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;

final class BackupLocalRunnable implements Runnable {

    final BackupActivity activity;

    BackupLocalRunnable(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AccountSync bs = new AccountSync();
        String st = bs.createBackup(activity, activity.backupData, PathHelper.getBackupPath(activity));
        Message msg = Message.obtain();
        msg.what = 2;
        // Known error strings map to arg1 8, 9 or 2 with no obj. Any other result counts as
        // success, arg1 1, and is passed on as obj. A null result would throw here.
        if (st.equals("ENOSPC")) {
            msg.arg1 = 8;
        } else if (st.equals("EROFS")) {
            msg.arg1 = 9;
        } else if (st.equals("UNKNOWN")) {
            msg.arg1 = 2;
        } else {
            msg.arg1 = 1;
            msg.obj = st;
        }
        activity.handler.sendMessage(msg);
    }
}
