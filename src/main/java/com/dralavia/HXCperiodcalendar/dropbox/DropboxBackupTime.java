package com.dralavia.HXCperiodcalendar.dropbox;

import android.content.Context;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Dropbox transfers of the backup file and the times of the last backup and restore (0 =
 * never). Each backup overwrites one file, REMOTE_PATH, whose revisions are the backups listed
 * for restore. A String result of null means failure and "null" that the session is no longer
 * linked, so the caller signs in again.
 */
public final class DropboxBackupTime {
    private static final String REMOTE_PATH = "/backup.pc";

    public static long getLastBackupTime(Context context) {
        return AppSettings.getPreferences(context).getLong("dropbox_backup_time", 0L);
    }

    public static long getLastRestoreTime(Context context) {
        return AppSettings.getPreferences(context).getLong("dropbox_restore_time", 0L);
    }

    /** Uploads the file at localPath; returns the new revision. */
    public static String uploadBackup(Context context, DropboxAPI<AndroidAuthSession> api, String localPath) {
        InputStream in = null;
        try {
            File file = new File(localPath);
            in = new FileInputStream(file);
            String rev = api.putFileOverwrite(REMOTE_PATH, in, file.length(), null).rev;
            AppSettings.getPreferences(context).edit().putLong("dropbox_backup_time", System.currentTimeMillis()).commit();
            return rev;
        } catch (DropboxUnlinkedException e) {
            e.printStackTrace();
            return "null";
        } catch (Exception e) {
            EventTracker.logException(context, "DropboxBackupTime", e, true);
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Returns { the backups (List of DropboxAPI.Entry, newest first; empty when none can be
     * read), "null" when unlinked or else "ok" }.
     */
    public static Object[] listBackups(Context context, DropboxAPI<AndroidAuthSession> api) {
        try {
            return new Object[] { api.revisions(REMOTE_PATH, 100), "ok" };
        } catch (DropboxUnlinkedException e) {
            e.printStackTrace();
            return new Object[] { null, "null" };
        } catch (Exception e) {
            // also before the first backup, when the file has no revisions yet
            e.printStackTrace();
            return new Object[] { new ArrayList<DropboxAPI.Entry>(), "ok" };
        }
    }

    /** Downloads revision rev of path into the backup folder; returns the local file's path. */
    public static String downloadBackup(Context context, DropboxAPI<AndroidAuthSession> api, String path, String rev) {
        File file = new File(PathHelper.getBackupPath(context), "Dropbox.pc");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            api.getFile(path, rev, out, null);
            AppSettings.getPreferences(context).edit().putLong("dropbox_restore_time", System.currentTimeMillis()).commit();
            return file.getAbsolutePath();
        } catch (DropboxUnlinkedException e) {
            e.printStackTrace();
            return "null";
        } catch (Exception e) {
            EventTracker.logException(context, "DropboxBackupTime2", e, true);
            e.printStackTrace();
            return null;
        } finally {
            close(out);
        }
    }

    private static void close(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
