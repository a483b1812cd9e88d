/*
 * Restores user data from the newest backup that RestoreUtils.findLatestBackup finds. It reports
 * the outcome to MainActivity's handler, where message 15 restarts MainActivity and message 16
 * opens NewUserDialog.
 */
package com.dralavia.HXCperiodcalendar;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.RestoreUtils;

final class ImportDataRunnable implements Runnable {

    final MainActivity activity;

    ImportDataRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int restoreFromFile;
        try {
            restoreFromFile = new RestoreUtils().restoreFromFile(this.activity, this.activity.userDao, RestoreUtils.findLatestBackup(this.activity));
        } catch (Exception e) {
            EventTracker.logException(this.activity, "MainActivity4", e, true);
            e.printStackTrace();
            // An Exception or an Error both count as result 1, so a throw still ends in message
            // 16.
            restoreFromFile = 1;
        } catch (Error e2) {
            EventTracker.logException(this.activity, "MainActivity5", e2, true);
            e2.printStackTrace();
            restoreFromFile = 1;
        }
        // Only a result of 0 counts as success; every other value goes to 16.
        if (restoreFromFile == 0) {
            this.activity.handler.sendEmptyMessage(15);
        } else {
            this.activity.handler.sendEmptyMessage(16);
        }
    }
}
