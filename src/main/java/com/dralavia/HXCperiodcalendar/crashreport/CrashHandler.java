/*
 * Passes each uncaught exception on to whichever handler was the default when this one was built,
 * after doing its own work first. It scans the stack for WebView or ads internals and, on a hit,
 * sets the WebViewCleaner clear flag. It then gives the throwable to CrashReporter twice, once to
 * send it and once to write it. Last, it forwards the crash to the captured default handler, if
 * there was one.
 */
package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Context;

import java.lang.Thread.UncaughtExceptionHandler;

public final class CrashHandler implements UncaughtExceptionHandler {
   private Context context;
   private UncaughtExceptionHandler defaultHandler;

   public CrashHandler(Context context) {
      this.context = context;
      // Read here, at construction, so the chain ends at the handler that was default before this
      // object existed.
      this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
   }

   public final void uncaughtException(Thread thread, Throwable throwable) {
      StackTraceElement[] elements;
      int count = (elements = throwable.getStackTrace()).length;

      // Every frame is checked, and each matching frame sets the clear flag again (the next start
      // clears the WebView data); all five name tests always run.
      for(int i = 0; i < count; ++i) {
         String className = elements[i].getClassName();
         if(((new StringBuilder(String.valueOf(className))).toString().contains("android.webkit.WebViewDatabase") | (new StringBuilder(String.valueOf(className))).toString().contains("android.webkit.WebView") | (new StringBuilder(String.valueOf(className))).toString().contains("com.google.ads.internal") | (new StringBuilder(String.valueOf(className))).toString().contains("android.webkit.JWebCoreJavaBridge")) | (new StringBuilder(String.valueOf(className))).toString().contains("android.webkit.WebViewClassic")) {
            WebViewCleaner.setClearFlag(this.context, true);
         }
      }

      CrashReporter.sendCrashReport(this.context, throwable, true);
      CrashReporter.getInstance(this.context).writeException(throwable, true);
      if(this.defaultHandler != null) {
         this.defaultHandler.uncaughtException(thread, throwable);
      }
   }
}
