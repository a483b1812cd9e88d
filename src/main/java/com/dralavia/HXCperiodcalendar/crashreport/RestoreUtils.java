package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.model_compat.NoteCompat;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.model_compat.UserCompat;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the backup files AccountSync writes. A restore returns 0 when done, 1 when the file
 * comes from a newer app (a later format generation or versionCode) and -1 when it cannot be read
 * or written. The whole file is read before anything changes, and PC.db is rewritten in one
 * transaction, so on 1 and -1 the data stay as they were.
 */
public final class RestoreUtils {

   public int restoreFromFile(Context context, UserDao userDao, String path) {
      try {
         return restoreFromStream(context, userDao, new FileInputStream(path), true);
      } catch (Exception e) {
         EventTracker.logException(context, "RestoreUtils", e, true);
         e.printStackTrace();
         return -1;
      }
   }

   /** Restores from in; close says whether to close in afterwards. */
   @SuppressWarnings("unchecked")
   public int restoreFromStream(Context context, UserDao userDao, InputStream in, boolean close) {
      try {
         ObjectInputStream ois = new BackupInputStream(in);
         if(ois.readInt() != -1) {
            return -1;
         }

         int generation = ois.readInt();
         int version = ois.readInt();
         if(generation > AccountSync.GENERATION || version > AppSettings.getVersionCode(context)) {
            return 1;
         }

         ArrayList<UserCompat> users = (ArrayList<UserCompat>) ois.readObject();
         ArrayList<PeriodCompat> periods = (ArrayList<PeriodCompat>) ois.readObject();
         ArrayList<NoteCompat> notes = (ArrayList<NoteCompat>) ois.readObject();
         HashMap<String, ?> settings = (HashMap<String, ?>) ois.readObject();
         UserDao.replaceAll(context, users, periods, notes);
         apply(context, settings, true);
         AppSettings.reloadPeriods(context);
         return 0;
      } catch (Exception e) {
         EventTracker.logException(context, "RestoreUtils2", e, true);
         e.printStackTrace();
         return -1;
      } finally {
         if(close) {
            try {
               in.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }
   }

   /** Reads a backup file, refusing any class that isAllowedClass does not let in. */
   public static final class BackupInputStream extends ObjectInputStream {
      public BackupInputStream(InputStream in) throws IOException {
         super(in);
      }

      @Override
      protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
         if(!isAllowedClass(desc.getName())) {
            throw new InvalidClassException(desc.getName(), "not allowed in a backup");
         }
         return super.resolveClass(desc);
      }
   }

   /** Whether a class named in a backup file may be read: platform value and collection types and the models. */
   private static boolean isAllowedClass(String name) {
      String type = name.replaceFirst("^\\[+L?", "").replace(";", "");
      return type.length() == 1 || type.startsWith("java.lang.") || type.startsWith("java.util.")
            || type.startsWith("com.dralavia.HXCperiodcalendar.model.")
            || type.startsWith("com.dralavia.HXCperiodcalendar.model_compat.");
   }

   /** Writes values into the preferences, after removing all others when clear is set. */
   private static void apply(Context context, Map<String, ?> values, boolean clear) {
      SharedPreferences.Editor editor = AppSettings.getPreferences(context).edit();
      if(clear) {
         editor.clear();
      }

      for(Map.Entry<String, ?> entry : values.entrySet()) {
         Object value = entry.getValue();
         if(value instanceof Integer) {
            editor.putInt(entry.getKey(), (Integer) value);
         } else if(value instanceof Long) {
            editor.putLong(entry.getKey(), (Long) value);
         } else if(value instanceof Float) {
            editor.putFloat(entry.getKey(), (Float) value);
         } else if(value instanceof Boolean) {
            editor.putBoolean(entry.getKey(), (Boolean) value);
         } else if(value instanceof String) {
            editor.putString(entry.getKey(), (String) value);
         }
      }
      editor.commit();
   }

   /**
    * Applies a user's settings snapshot made by AccountSync.sync; null or "" (a user that never
    * had one) changes nothing.
    */
   public static void restoreSettings(Context context, String setting) {
      if(setting == null || setting.length() == 0) {
         return;
      }

      HashMap<String, Object> values = new HashMap<String, Object>();
      try {
         JSONObject json = new JSONObject(setting);
         Iterator<String> keys = json.keys();
         while(keys.hasNext()) {
            String key = keys.next();
            String text = json.getString(key);
            String value = text.substring(2);
            switch(text.charAt(0)) {
               case 'i':
                  values.put(key, Integer.valueOf(value));
                  break;
               case 'l':
                  values.put(key, Long.valueOf(value));
                  break;
               case 'f':
                  values.put(key, Float.valueOf(value));
                  break;
               case 'b':
                  values.put(key, Boolean.valueOf(value));
                  break;
               default:
                  values.put(key, value);
                  break;
            }
         }
      } catch (Exception e) {
         EventTracker.logException(context, "RestoreUtils3", e, true);
         e.printStackTrace();
         return;
      }
      apply(context, values, false);
   }

   /** The newest backup file (*.pc) in the backup folder, or null when there is none. */
   public static String findLatestBackup(Context context) {
      File[] files = new File(PathHelper.getBackupPath(context)).listFiles();
      File latest = null;
      if(files != null) {
         for(File file : files) {
            if(file.getName().endsWith(".pc") && (latest == null || file.lastModified() > latest.lastModified())) {
               latest = file;
            }
         }
      }
      return latest == null ? null : latest.getAbsolutePath();
   }
}
