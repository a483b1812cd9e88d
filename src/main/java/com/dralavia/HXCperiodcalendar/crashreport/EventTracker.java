package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Context;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records page/click events and caught exceptions: each goes to Android's log and is appended to
 * debug.log in the log directory, the file the feedback and support jobs send.
 */
public final class EventTracker {
   private static final String TAG = "EventTracker";

   /** One event, a slash-separated page/action path such as "首页/日历". */
   public static void logEvent(Context context, String event) {
      Log.i(TAG, event);
      append(context, event, null);
   }

   /** One event given as category, action and label. */
   public static void logEvent(Context context, String category, String action, String label) {
      logEvent(context, category + "/" + action + "/" + label);
   }

   /**
    * One caught exception under a short tag naming the catch site; withTrace also writes the
    * stack trace to the file (false for ad and UI failures, which are expected).
    */
   public static void logException(Context context, String tag, Throwable throwable, boolean withTrace) {
      Log.e(TAG, tag, throwable);
      append(context, "exception/" + tag + "/" + throwable, withTrace ? throwable : null);
   }

   private static synchronized void append(Context context, String line, Throwable throwable) {
      // Without a context there is no log directory; Android's log still has the line.
      if(context == null) {
         return;
      }

      PrintWriter writer = null;
      try {
         writer = new PrintWriter(new FileWriter(PathHelper.getLogDir(context) + "/debug.log", true));
         writer.println((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)).format(new Date()) + " " + line);
         if(throwable != null) {
            throwable.printStackTrace(writer);
         }
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         if(writer != null) {
            writer.close();
         }
      }
   }
}
