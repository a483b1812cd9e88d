/*
 * Drive helpers: checking whether the Google Play services package is present, building a Drive
 * client for a chosen account, and copying a downloaded stream into the backup folder.
 */
package com.dralavia.HXCperiodcalendar.googledrive;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class GoogleDriveHelper {
    /**
     * Scans every installed package for the Google Play services name. GET_UNINSTALLED_PACKAGES
     * also lists packages removed with their data kept, so such a package counts as installed. Any
     * exception is logged and the result is false.
     */
    public static boolean isGmsInstalled(Context context) {
        boolean isInstalled = false;
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            if (packages != null) {
                int count = packages.size();
                if (count > 0) {
                    for (PackageInfo pi : packages) {
                        if (!TextUtils.isEmpty(pi.packageName)
                                && pi.packageName.equals("com.google.android.gms")) {
                            isInstalled = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInstalled;
    }

    /**
     * Sets the account on the passed credential before building, so the service acts as that
     * account. The credential stays changed for anyone else holding it. The server is the
     * setting "drive_root_url", by default Drive's own.
     */
    public static Drive buildDriveService(GoogleAccountCredential credential, String accountName) {
        credential.setSelectedAccountName(accountName);
        return new Drive.Builder(AndroidHttp.newCompatibleTransport(),
                new GsonFactory(), credential).setRootUrl(AppSettings.getPreferences(credential.getContext())
                .getString("drive_root_url", Drive.DEFAULT_ROOT_URL)).build();
    }

    /**
     * Returns the full path of the written file, or "" if creating or writing it throws
     * IOException. The input stream is always closed here, so the caller must not reuse it.
     * Failures while closing are logged but do not clear a returned path.
     */
    public static String saveStreamToFile(InputStream in, Context context, String fileName) {
        String path = PathHelper.getBackupPath(context) + "/" + fileName;
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                // An existing file is deleted first, so a download never mixes with older content
                // under the same name.
                file.delete();
            }
            // This throws IOException, giving "", if the backup folder is missing.
            file.createNewFile();
            fos = new FileOutputStream(path);
            byte[] buffer = new byte[1204];
            int length;
            // Bytes are copied in chunks until read returns -1 at end of stream.
            while ((length = in.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }

        } catch (IOException e) {
            path = "";
            EventTracker.logException(context, "GoogleDrive_download1", e, true);
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                EventTracker.logException(context, "GoogleDrive_download2", e, true);
                e.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                EventTracker.logException(context, "GoogleDrive_download2", e, true);
                e.printStackTrace();
            }
        }
        return path;
    }
}
