/*
 * Background task that has AccountSync write a backup of the user data into the cache directory,
 * then copies that file into debug.log in the log directory, overwriting any earlier content.
 * IOExceptions during the copy are printed and swallowed. Once the streams are closed, message 14
 * is posted to the activity's handler, whether or not the copy succeeded.
 */
package com.dralavia.HXCperiodcalendar;

import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

final class DebugLogExportTask implements Runnable {
    final MainActivity activity;

    DebugLogExportTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AccountSync accountSync = new AccountSync();
        String logSrcPath = accountSync.createBackup(activity, activity.userDao, PathHelper.getCacheDirectory(activity));
        File logFile = new File(PathHelper.getLogDir(activity) + "/debug.log");
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            fis = new FileInputStream(new File(logSrcPath));
            fos = new FileOutputStream(logFile);
            // Copies in 4096-byte chunks; read returns -1 at end of file, and writing only sz
            // bytes keeps a short final chunk from adding stale buffer bytes.
            byte[] buf = new byte[4096];
            int sz;
            while ((sz = fis.read(buf)) != -1) {
                fos.write(buf, 0, sz);
            }
        } catch (IOException io) {
            io.printStackTrace();
        } finally {
            try {
                // The nested finally closes the input stream even when flushing or closing the
                // output stream throws.
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } finally {
                    if (fis != null) {
                        fis.close();
                    }
                }
            } catch (IOException io) {
                io.printStackTrace();
            }
        }
        activity.handler.sendEmptyMessage(14);
    }
}
