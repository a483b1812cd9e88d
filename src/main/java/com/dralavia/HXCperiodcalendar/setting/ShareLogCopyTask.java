/*
 * Creates a backup file in the cache directory with AccountSync.createBackup and copies its bytes
 * into debug.log in the log directory. It then posts message 0 to activity.handler, which
 * ShareMessageHandler handles.
 */
package com.dralavia.HXCperiodcalendar.setting;

import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

final class ShareLogCopyTask implements Runnable {
    final ShareActivity activity;

    ShareLogCopyTask(ShareActivity shareactivity) {
        super();
        activity = shareactivity;
    }

    // 导出日志并复制为 debug.log
    @Override
    public void run() {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        AccountSync sync = new AccountSync();
        String srcFilePath = sync.createBackup(activity, activity.dbHelper,
                PathHelper.getCacheDirectory(activity));
        File sdAppLog = new File(
                PathHelper.getLogDir(activity) + "/debug.log");
        try {
            // FileOutputStream truncates an existing file, so earlier debug.log content is always
            // replaced rather than appended to.
            if (!sdAppLog.exists()) {
                sdAppLog.createNewFile();
            }
            fis = new FileInputStream(new File(srcFilePath));
            fos = new FileOutputStream(sdAppLog);

            // Copies in 4096-byte chunks; read returns -1 at end of file, and the last chunk may
            // be shorter than the buffer, which is why only len bytes are written.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }

        } catch (IOException e) {
            EventTracker.logException(activity, "ShareActivity", e, true);
            e.printStackTrace();
        } finally {
            try {
                // The nested try/finally still closes fis when flushing or closing fos throws.
                try {
                    if(fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } finally {
                    if(fis != null) {
                        fis.close();
                    }
                }
            } catch (IOException e) {
                // Close failures are logged under the tag ShareActivity1, which sets them apart
                // from copy failures logged as ShareActivity.
                EventTracker.logException(activity, "ShareActivity1", e, true);
                e.printStackTrace();
            }
        }

        // Message 0 is sent even when the copy failed, since errors are only logged;
        // ShareMessageHandler then mails debug.log.
        activity.handler.sendEmptyMessage(0);
    }
}
