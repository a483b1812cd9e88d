/*
 * Reports the free space of the device's data partition in megabytes, computed from StatFs block
 * counts, and logs the total and free sizes. Any caught failure, or a result of zero or less, is
 * replaced with 100, so callers get a positive figure.
 */
package com.dralavia.HXCperiodcalendar.crashreport;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

public final class StorageUtil {

    public static float getFreeSpaceMb() {
        float freeSpace = 100;
        try {
            File dataDir = Environment.getDataDirectory();
            StatFs sf = new StatFs(dataDir.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getFreeBlocks();
            // Bytes are divided by 1024 in long arithmetic and then by 1024f, so 1,000,000 free
            // blocks of 4096 bytes give 4,000,000 KB and then 3906.25 MB.
            freeSpace = availCount * blockSize / 1024 / 1024f;
            Log.e("total size:", blockSize * blockCount / 1024 / 1024f + "M");
            Log.e("free size：", freeSpace + "M");
            if (freeSpace <= 0.0f) {
                freeSpace = 100;
            }
        } catch (VerifyError e) {
            e.printStackTrace();
            freeSpace = 100;
        } catch (Exception e) {
            e.printStackTrace();
            freeSpace = 100;
        } catch (Error e) {
            e.printStackTrace();
            freeSpace = 100;
        }
        return freeSpace;
    }
}
