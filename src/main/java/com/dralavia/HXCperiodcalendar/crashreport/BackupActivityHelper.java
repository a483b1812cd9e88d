package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

/**
 * The last step of the "send us log" jobs: once debug.log has been written, it is mailed to
 * support and the caller's progress dialog is closed (message 20).
 */
public final class BackupActivityHelper {
   public static void dispatch(Context context, Handler handler) {
      ErrorReportSender.sendLog(context, Build.MODEL + ",OS v" + Build.VERSION.RELEASE,
            PathHelper.getLogDir(context) + "/debug.log");
      handler.sendEmptyMessage(20);
   }
}
