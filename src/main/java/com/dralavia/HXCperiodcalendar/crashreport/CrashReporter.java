package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.util.Log;

/**
 * Crash and error reports: the app version and device, then the stack trace or the caller's text.
 * "write" records a report in the debug log; "send" opens a mail to support holding it.
 */
public final class CrashReporter {
   private static CrashReporter instance;
   private final Context context;

   private CrashReporter(Context context) {
      this.context = context.getApplicationContext();
   }

   public static synchronized CrashReporter getInstance(Context context) {
      if(instance == null) {
         instance = new CrashReporter(context);
      }

      return instance;
   }

   /** Records a report of throwable in the debug log; fatal marks a crash that ends the app. */
   public final void writeException(Throwable throwable, boolean fatal) {
      EventTracker.logEvent(this.context, buildReport(this.context, (fatal ? "crash\n" : "error\n") + Log.getStackTraceString(throwable)));
   }

   /** Mails the report of throwable to support, with the debug log attached when attachLog. */
   public static void sendCrashReport(Context context, Throwable throwable, boolean attachLog) {
      ErrorReportSender.sendLog(context, buildReport(context, Log.getStackTraceString(throwable)), attachLog ? PathHelper.getLogDir(context) + "/debug.log" : "");
   }

   /** Mails a report the caller built (for example a dialog's state dump) to support. */
   public static void sendReport(Context context, String report) {
      ErrorReportSender.sendLog(context, buildReport(context, report), "");
   }

   private static String buildReport(Context context, String body) {
      String version = "";
      try {
         version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (NameNotFoundException e) {
         e.printStackTrace();
      }

      return "Version:" + version + "\nAndroid:" + Build.VERSION.RELEASE + "\nModel:" + Build.MODEL + "\n\n" + body;
   }
}
