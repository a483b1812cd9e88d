/*
 * Shows short messages through one shared Toast and logs the given event through EventTracker
 * whenever it shows. The first call with a live context builds the toast from the application
 * context. Later calls reuse it: they swap in the text for a new message, and they reshow an
 * unchanged message only once the millisecond clock has moved past the stored time.
 */
package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public final class ToastHelper {
   protected static Toast altToast = null;
   private static long currentTime = 0L;
   private static String lastMessage;
   private static long lastShownTime = 0L;
   protected static Toast toast = null;

   public static void showToast(WeakReference<Context> reference, String message, String event) {
      Context context = reference.get();
      // If the first call finds its context already collected, nothing is built or shown, so the
      // next call tries again.
      if(toast == null) {
         if(context != null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            EventTracker.logEvent(context, event);
            toast.show();
            lastShownTime = System.currentTimeMillis();
         }
      } else {
         currentTime = System.currentTimeMillis();
         if(message.equals(lastMessage)) {
            if(currentTime - lastShownTime > 0L) {
               EventTracker.logEvent(context, event);
               toast.show();
            }
         } else {
            lastMessage = message;
            toast.setText(message);
            EventTracker.logEvent(context, event);
            toast.show();
         }
      }

      lastShownTime = currentTime;
   }
}
