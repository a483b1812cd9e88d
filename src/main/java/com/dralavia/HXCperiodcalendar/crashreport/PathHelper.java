package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The app's folders. Backups (manual and automatic, *.pc) go to one folder on the SD card, and
 * the log that the feedback and support jobs mail goes to another there, so mail apps can attach
 * it. Each getter creates its folder when missing.
 */
public final class PathHelper {
   private static final String ROOT = "HXCperiodcalendar";

   /** The backup folder on the SD card; also the start folder of the folder chooser. */
   public static String getBackupPath(Context context) {
      return folder(new File(Environment.getExternalStorageDirectory(), ROOT + "/backup"));
   }

   /** The folder of debug.log. */
   public static String getLogDir(Context context) {
      return folder(new File(Environment.getExternalStorageDirectory(), ROOT + "/log"));
   }

   /** Scratch folder for the data export that is copied into debug.log. */
   public static String getCacheDirectory(Context context) {
      return folder(context.getCacheDir());
   }

   /** Downloaded ad images. */
   public static String getImageDirectory(Context context) {
      return folder(new File(context.getFilesDir(), "image"));
   }

   /** Remembers the last backup file made before a restore. */
   public static void setBackupPath(Context context, String path) {
      AppSettings.getPreferences(context).edit().putString("backup_path", path).commit();
   }

   /**
    * Searches the SD card for backup files (*.pc), folder by folder. Each folder visited is sent
    * to handler as what 6 (obj the path) and each file found as what 7 (arg1 1). The result maps
    * each folder that holds backups to their full paths, in the order found.
    */
   public static LinkedHashMap<String, ArrayList<String>> loadBackupFiles(Context context, Handler handler) {
      LinkedHashMap<String, ArrayList<String>> map = new LinkedHashMap<String, ArrayList<String>>();
      search(Environment.getExternalStorageDirectory(), handler, map);
      return map;
   }

   private static void search(File dir, Handler handler, LinkedHashMap<String, ArrayList<String>> map) {
      File[] files = dir.listFiles();
      if(files == null) {
         return;
      }

      handler.sendMessage(Message.obtain(handler, 6, dir.getAbsolutePath()));
      for(File file : files) {
         if(file.isDirectory()) {
            search(file, handler, map);
         } else if(file.getName().endsWith(".pc")) {
            ArrayList<String> list = map.get(dir.getAbsolutePath());
            if(list == null) {
               list = new ArrayList<String>();
               map.put(dir.getAbsolutePath(), list);
            }

            list.add(file.getAbsolutePath());
            handler.sendMessage(Message.obtain(handler, 7, 1, 0));
         }
      }
   }

   private static String folder(File dir) {
      if(!dir.exists()) {
         dir.mkdirs();
      }

      return dir.getAbsolutePath();
   }
}
