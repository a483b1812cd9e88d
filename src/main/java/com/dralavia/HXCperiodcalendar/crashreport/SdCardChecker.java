package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Tells whether the app is installed on external storage (SD card), where alarms are lost on unmount. */
public final class SdCardChecker {
   private final Context context;

   public SdCardChecker(Context context) {
      this.context = context;
   }

   public final boolean isInstalledOnSdCard() {
      return (this.context.getApplicationInfo().flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
   }
}
