package com.dralavia.HXCperiodcalendar.crashreport;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;

import java.io.File;

/**
 * The database-error path of a screen and the support mail: sendError hands the error to the
 * screen's handler (message 123), showError tells the user and asks the handler to restore the
 * latest backup (message 124), sendLog mails a report to support.
 */
public final class ErrorReportSender {
   public static void sendError(Handler handler, Throwable throwable) {
      handler.sendMessage(handler.obtainMessage(123, Log.getStackTraceString(throwable)));
   }

   /**
    * Shows the error; either button restores the latest backup through the handler, and "send us
    * log" also mails the log afterwards. Without a backup there is nothing to restore, so only the
    * mail is offered.
    */
   public static void showError(final Handler handler, final BaseActivity activity, final String error) {
      final String path = RestoreUtils.findLatestBackup(activity);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(R.string.tip);
      builder.setMessage(error);
      builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
            restore(handler, path, error, false);
         }
      });
      builder.setNegativeButton(R.string.send_us_log, new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
            if(path == null) {
               sendLog(activity, error, "");
            } else {
               restore(handler, path, error, true);
            }
         }
      });
      builder.show();
   }

   private static void restore(Handler handler, String path, String error, boolean doSendLog) {
      if(path == null) {
         return;
      }

      Message msg = handler.obtainMessage(124);
      Bundle bundle = new Bundle();
      bundle.putString("exception", error);
      bundle.putString("path", path);
      bundle.putBoolean("doSendLog", doSendLog);
      msg.setData(bundle);
      handler.sendMessage(msg);
   }

   /** Opens a mail to support with body as its text and the file at attachment ("" for none); Gmail preferred. */
   public static void sendLog(Context context, String body, String attachment) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
      intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.send_us_log));
      intent.putExtra(Intent.EXTRA_TEXT, body);
      if(attachment.length() > 0) {
         intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(attachment)));
      }

      if(PackageChecker.isPackageInstalled(context, "com.google.android.gm")) {
         intent.setPackage("com.google.android.gm");
      }

      // The crash path passes a context that may no longer be in front.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try {
         context.startActivity(intent);
      } catch (ActivityNotFoundException e) {
         EventTracker.logException(context, "ErrorReportSender", e, true);
         e.printStackTrace();
      }
   }
}
