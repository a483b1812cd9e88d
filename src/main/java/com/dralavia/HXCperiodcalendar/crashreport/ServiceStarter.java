/*
 * Starts background services through explicit intents. startServices starts WidgetService with
 * extra "type" set to 0 and then NotificationService; the other method starts only
 * NotificationService.
 */
package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Context;
import android.content.Intent;

import com.dralavia.HXCperiodcalendar.service.NotificationService;
import com.dralavia.HXCperiodcalendar.service.WidgetService;

public final class ServiceStarter {
   public static void startServices(Context context) {
      Intent intent = new Intent(context, WidgetService.class);
      intent.putExtra("type", 0);
      context.startService(intent);
      context.startService(new Intent(context, NotificationService.class));
   }

   public static void startNotificationService(Context context) {
      context.startService(new Intent(context, NotificationService.class));
   }
}
