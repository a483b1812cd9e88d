/*
 * Looks up the latest backup path with RestoreUtils.findLatestBackup. It hands that path to the
 * activity's handler as message 8, in the data bundle under the key path.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.os.Bundle;
import android.os.Message;

import com.dralavia.HXCperiodcalendar.crashreport.RestoreUtils;

/** 查找最新备份文件路径，作为消息 8 发回主线程。 */
final class SendBackupPathTask implements Runnable {
    final BackupActivity activity;

    SendBackupPathTask(BackupActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        RestoreUtils restoreUtils = new RestoreUtils();
        String s = restoreUtils.findLatestBackup(activity);
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        data.putString("path", s);
        msg.setData(data);
        msg.what = 8;
        activity.handler.sendMessage(msg);
    }
}
