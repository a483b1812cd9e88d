/*
 * Background task that writes activity.backupData to the path passed in as text, then posts a
 * message with what 2 to the activity's handler.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.os.Message;

import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;

final class BackupToPathRunnable implements Runnable {

    final BackupActivity activity;
    private final String text;

    BackupToPathRunnable(BackupActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        AccountSync bs = new AccountSync();
        String st = bs.createBackup(activity, activity.backupData, text);
        Message msg = Message.obtain();
        msg.what = 2;
        // Error results map to arg1 8, 9 or 2 with no obj. Any other string is success, arg1 1,
        // and rides along as obj.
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
