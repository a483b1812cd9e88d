package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.ContentValues;
import android.content.Context;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.UserDao;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Writes backup files (*.pc) and keeps each user's settings snapshot. A backup file is one Java
 * serialization stream: the int -1 (marks the header), the int GENERATION, the app's versionCode,
 * then the objects ArrayList of UserCompat (all users), ArrayList of PeriodCompat (all users),
 * ArrayList of NoteCompat (all users) and a HashMap of every preference. RestoreUtils reads it.
 */
public final class AccountSync {
   /** Generation of the backup format; RestoreUtils refuses a file of a later one. */
   static final int GENERATION = 1;

   /**
    * Writes a backup of all data into dir and returns the file's path, or "ENOSPC" (disk full),
    * "EROFS" (dir not writable) or "UNKNOWN" when no file could be made.
    */
   public String createBackup(Context context, UserDao userDao, String dir) {
      String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
      File file = new File(dir, name + ".pc");
      // A backup made in the same second (say the one just before a restore) keeps its file.
      for(int i = 1; file.exists(); ++i) {
         file = new File(dir, name + "-" + i + ".pc");
      }
      try {
         write(context, userDao, file);
         return file.getAbsolutePath();
      } catch (Exception e) {
         EventTracker.logException(context, "AccountSync", e, true);
         e.printStackTrace();
         file.delete();
         String message = String.valueOf(e.getMessage());
         if(message.contains("ENOSPC") || message.contains("No space")) {
            return "ENOSPC";
         } else if(message.contains("EROFS") || message.contains("Read-only") || message.contains("EACCES")
               || message.contains("Permission denied")) {
            return "EROFS";
         }
         return "UNKNOWN";
      }
   }

   /**
    * The automatic backup: one file a day, "yyyyMMdd.auto.pc" in the backup folder, replaced by
    * later runs that day. Returns its path, or null when it could not be written. The data are
    * read from PC.db whatever useOriginalDb says.
    */
   public String createBackup(Context context, UserDao userDao, boolean useOriginalDb) {
      File file = new File(PathHelper.getBackupPath(context),
            new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".auto.pc");
      try {
         write(context, userDao, file);
         return file.getAbsolutePath();
      } catch (Exception e) {
         EventTracker.logException(context, "AccountSync2", e, true);
         e.printStackTrace();
         file.delete();
         return null;
      }
   }

   private static void write(Context context, UserDao userDao, File file) throws IOException {
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
      try {
         out.writeInt(-1);
         out.writeInt(GENERATION);
         out.writeInt(AppSettings.getVersionCode(context));
         out.writeObject(userDao.queryUsers(context, "", false));
         out.writeObject(userDao.queryPeriods(context, "", "", false));
         out.writeObject(UserDao.getAllNotes(context));
         out.writeObject(new HashMap<String, Object>(AppSettings.getPreferences(context).getAll()));
      } finally {
         out.close();
      }
   }

   /**
    * Stores the current preferences as the current user's settings snapshot (column "setting"),
    * which RestoreUtils.restoreSettings(Context, String) applies on a switch back to that user.
    * Both callers pass "" and true; the snapshot always comes from the preferences. Each value is
    * kept as a type letter, ':' and its text, e.g. "i:5", so it reads back with its type.
    */
   public static void sync(Context context, UserDao userDao, String setting, boolean all) {
      JSONObject json = new JSONObject();
      try {
         for(Map.Entry<String, ?> entry : AppSettings.getPreferences(context).getAll().entrySet()) {
            Object value = entry.getValue();
            String type = value instanceof Integer ? "i" : value instanceof Long ? "l"
                  : value instanceof Float ? "f" : value instanceof Boolean ? "b" : value instanceof String ? "s" : null;
            if(type != null) {
               json.put(entry.getKey(), type + ":" + value);
            }
         }
      } catch (Exception e) {
         EventTracker.logException(context, "AccountSync4", e, true);
         e.printStackTrace();
         return;
      }
      ContentValues values = new ContentValues();
      values.put("setting", json.toString());
      UserDao.updateUser(context, values, AppSettings.getUserId(context));
   }
}
