/*
 * Background task that writes activity.backupData to the default backup path. It posts a message
 * with what 1 to the activity's handler, and the message always carries the raw result string in
 * obj.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.os.Message;

import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;

final class BackupRunnable implements Runnable {

    final BackupActivity activity;
    private final boolean syncFlag;

    BackupRunnable(BackupActivity activity, boolean syncFlag) {
        this.activity = activity;
        this.syncFlag = syncFlag;
    }

    @Override
    public final void run() {
        AccountSync bs = new AccountSync();
        String st = bs.createBackup(activity, activity.backupData, PathHelper.getBackupPath(activity));
        Message msg = Message.obtain();
        msg.obj = st;
        msg.what = 1;
        // Error strings map to arg1 8, 9 or 2. Any other string is success, with arg1 1.
        if (st.equals("ENOSPC")) {
            msg.arg1 = 8;
        } else if (st.equals("EROFS")) {
            msg.arg1 = 9;
        } else if (st.equals("UNKNOWN")) {
            msg.arg1 = 2;
        } else {
            msg.arg1 = 1;
            // On success arg2 carries the inverse of syncFlag: true sends 0 and false sends 1.
            if (syncFlag) {
                msg.arg2 = 0;
            } else {
                msg.arg2 = 1;
            }
        }
        activity.handler.sendMessage(msg);
    }
}
