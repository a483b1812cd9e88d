package com.dralavia.HXCperiodcalendar.crashreport;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;

/** Tells whether a service of this app, given by its full class name, is running. */
public final class ServiceChecker {
   public static boolean isServiceRunning(Context context, String className) {
      ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
      for(RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
         if(info.service.getClassName().equals(className)) {
            return true;
         }
      }

      return false;
   }
}
