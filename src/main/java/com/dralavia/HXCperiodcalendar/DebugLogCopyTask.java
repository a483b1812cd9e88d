/*
 * Background job that has AccountSync write a backup of the user data into the cache directory,
 * copies that file to debug.log in the log directory, then posts a message with what 2 and the
 * copy's absolute path to the activity's handler. The message is posted whether or not the copy
 * succeeded, so the receiver always gets the path.
 */
package com.dralavia.HXCperiodcalendar;

import android.os.Message;

import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

final class DebugLogCopyTask implements Runnable {
    final SecurityActivity activity;

    DebugLogCopyTask(SecurityActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // savePath names the file createBackup produced; it is opened below as the copy source.
        String savePath = new AccountSync().createBackup(this.activity, this.activity.userDao, PathHelper.getCacheDirectory(this.activity));
        File outPut = new File(new StringBuilder(String.valueOf(PathHelper.getLogDir(this.activity))).append("/debug.log").toString());
        try {
            if (!outPut.exists()) {
                outPut.createNewFile();
            }
            FileInputStream inputStream = new FileInputStream(new File(savePath));
            FileOutputStream outputStream = new FileOutputStream(outPut);
            // Copies in 4 KB chunks; read returns -1 at end of stream, and only the count actually
            // read is written, so a final partial chunk of 1000 bytes writes exactly 1000 bytes.
            byte[] buffer = new byte[4096];
            while (true) {
                int count = inputStream.read(buffer);
                if (count == -1) {
                    break;
                }
                outputStream.write(buffer, 0, count);
            }
            try {
                outputStream.flush();
                outputStream.close();
            } finally {
                // The nested finally closes the input even if flushing or closing the output
                // throws.
                inputStream.close();
            }
        } catch (IOException e) {
            EventTracker.logException(this.activity, "SecurityActivity2", e, true);
            e.printStackTrace();
        }
        // Reached after a successful copy and after a logged IOException alike, so the handler is
        // notified in both cases.
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = outPut.getAbsolutePath();
        this.activity.handler.sendMessage(msg);
    }
}
