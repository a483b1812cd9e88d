/*
 * Writes a fresh backup of the activity's backupData through AccountSync.createBackup, then copies
 * that backup file byte for byte into debug.log in the log directory. It then posts message 21 to
 * the activity's handler. The message is also sent after a caught IOException, so the activity
 * hears back even when the copy fails.
 */
package com.dralavia.HXCperiodcalendar.setting;

import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** 将备份文件复制为日志目录下的 debug.log，完成后发送消息 21。 */
final class CopyDebugLogTask implements Runnable {
    final BackupActivity activity;

    CopyDebugLogTask(BackupActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        FileInputStream in = null;
        FileOutputStream out = null;
        // createBackup returns the path of the backup it just wrote, and that file is the copy
        // source.
        String filePath = (new AccountSync()).createBackup(activity, activity.backupData, PathHelper.getBackupPath(activity));
        File file = new File((new StringBuilder()).append(PathHelper.getLogDir(activity)).append("/debug.log").toString());
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            in = new FileInputStream(new File(filePath));
            out = new FileOutputStream(file);
            // The loop copies in 4096-byte chunks until read returns -1. For example, a
            // 10,000-byte backup usually goes 4096 + 4096 + 1808.
            byte buffer[] = new byte[4096];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            EventTracker.logException(activity, "BackupActivity23", e, true);
            e.printStackTrace();
        }finally {
        	try {
        		// The inner finally closes the input even if flushing or closing the output
        		// throws.
        		try {
        			if (out != null) {
                        out.flush();
                        out.close();
        			}
        		} finally {
        			if (in != null) {
                        in.close();
        			}
        		}
            } catch (IOException e) {
                EventTracker.logException(activity, "BackupActivity24", e, true);
                e.printStackTrace();
            }
        }
        
        activity.handler.sendEmptyMessage(21);
    }
}
