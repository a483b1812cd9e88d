/*
 * Draws the countdowns computed by WidgetRefreshTask onto home-screen widgets, on the handler's
 * thread. The message's what selects the providers to redraw: 0 redraws the period and ovulation
 * widgets and then, by falling through, the combined widget; 1 redraws only the combined widget; 2
 * only the period widget; 3 only the ovulation widget. For every widget id it builds new
 * RemoteViews whose tap opens MainActivity. It sets the period text from arg1 and the ovulation
 * text from arg2. The global hide setting or a per-kind display setting that is off yields "--",
 * and a negative count yields empty text.
 */
package com.dralavia.HXCperiodcalendar.crashreport;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.dralavia.HXCperiodcalendar.MainActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.view.PCWidgetProviderAll;
import com.dralavia.HXCperiodcalendar.view.PCWidgetProviderOvulation;
import com.dralavia.HXCperiodcalendar.view.PCWidgetProviderPeriod;

final class WidgetUpdateHandler extends Handler {
   final WidgetUpdater updater;

   WidgetUpdateHandler(WidgetUpdater updater) {
      this.updater = updater;
   }

   public final void handleMessage(Message message) {
      // what is the refresh type set by WidgetRefreshTask. Only case 0 falls into the next case;
      // the others end with break or at the end of the switch.
      switch(message.what) {
      case 0:
         // arg1 holds the days to the next period; for type 0, arg2 holds the days to ovulation.
         // Both were computed on the worker thread.
         int periodDays = message.arg1;
         AppWidgetManager manager = AppWidgetManager.getInstance(this.updater.context);
         // When no such widget is placed, the id array is empty, the loop is skipped and
         // AppWidgetManager receives nothing.
         int[] periodIds = manager.getAppWidgetIds(new ComponentName(this.updater.context, PCWidgetProviderPeriod.class));
         int count = periodIds.length;

         for(int i = 0; i < count; ++i) {
            Intent intent = new Intent(this.updater.context, MainActivity.class);
            intent.setFlags(268435456);
            // Request code 0 and an identical intent are used for every widget, so all taps share
            // one launch target for MainActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(this.updater.context, 0, intent, 0);
            RemoteViews views = new RemoteViews(this.updater.context.getPackageName(), R.layout.widget_period);
            views.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);
            // The global hide check comes first, so it overrides the prediction setting; a number
            // is drawn only when hiding is off and predictions are shown.
            if(AppSettings.isCountdownHidden(this.updater.context)) {
               views.setTextViewText(R.id.period_countdown, "--");
            } else if(AppSettings.isPredictionShown(this.updater.context)) {
               // A non-negative count prints as its digits, so 12 gives "12"; a negative one such
               // as -1 blanks the field instead of showing "--".
               views.setTextViewText(R.id.period_countdown, periodDays < 0 ? "" : "" + periodDays);
            } else {
               views.setTextViewText(R.id.period_countdown, "--");
            }

            // Each id gets its own newly built RemoteViews, which replaces that widget's whole
            // layout.
            manager.updateAppWidget(periodIds[i], views);
         }

         // The same message's arg2 feeds the ovulation widgets, so one type 0 refresh covers both
         // kinds.
         int ovulationDays = message.arg2;
         manager = AppWidgetManager.getInstance(this.updater.context);
         int[] ovulationIds = manager.getAppWidgetIds(new ComponentName(this.updater.context, PCWidgetProviderOvulation.class));
         count = ovulationIds.length;

         for(int i = 0; i < count; ++i) {
            Intent intent = new Intent(this.updater.context, MainActivity.class);
            intent.setFlags(268435456);
            PendingIntent pendingIntent = PendingIntent.getActivity(this.updater.context, 0, intent, 0);
            RemoteViews views = new RemoteViews(this.updater.context.getPackageName(), R.layout.widget_ovulation);
            views.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);
            views.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);
            if(AppSettings.isCountdownHidden(this.updater.context)) {
               views.setTextViewText(R.id.ovulation_countdown, "--");
            } else if(AppSettings.isFertileShown(this.updater.context)) {
               views.setTextViewText(R.id.ovulation_countdown, ovulationDays < 0 ? "" : "" + ovulationDays);
            } else {
               views.setTextViewText(R.id.ovulation_countdown, "--");
            }

            manager.updateAppWidget(ovulationIds[i], views);
         }
         // falls through: type 0 also refreshes the combined widget
      case 1:
         // Reached directly for type 1 or by fall-through from type 0; either way it reads the
         // same message's arg1 and arg2.
         int allPeriodDays = message.arg1;
         int allOvulationDays = message.arg2;
         AppWidgetManager allManager = AppWidgetManager.getInstance(this.updater.context);
         int[] allIds = allManager.getAppWidgetIds(new ComponentName(this.updater.context, PCWidgetProviderAll.class));
         int allCount = allIds.length;

         for(int i = 0; i < allCount; ++i) {
            Intent intent = new Intent(this.updater.context, MainActivity.class);
            intent.setFlags(268435456);
            PendingIntent pendingIntent = PendingIntent.getActivity(this.updater.context, 0, intent, 0);
            RemoteViews views = new RemoteViews(this.updater.context.getPackageName(), R.layout.widget_all);
            views.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);
            // Hiding sets both countdowns to "--". Otherwise each is decided by its own display
            // setting, so one can show a number while the other shows "--".
            if(AppSettings.isCountdownHidden(this.updater.context)) {
               views.setTextViewText(R.id.period_countdown, "--");
               views.setTextViewText(R.id.ovulation_countdown, "--");
            } else {
               if(AppSettings.isPredictionShown(this.updater.context)) {
                  views.setTextViewText(R.id.period_countdown, allPeriodDays < 0 ? "" : "" + allPeriodDays);
               } else {
                  views.setTextViewText(R.id.period_countdown, "--");
               }

               if(AppSettings.isFertileShown(this.updater.context)) {
                  views.setTextViewText(R.id.ovulation_countdown, allOvulationDays < 0 ? "" : "" + allOvulationDays);
               } else {
                  views.setTextViewText(R.id.ovulation_countdown, "--");
               }
            }

            allManager.updateAppWidget(allIds[i], views);
         }
         break;
      case 2:
         // Type 2 redraws only the period widgets, by the same rules as in case 0;
         // WidgetRefreshTask fills only arg1 for this type.
         int onlyPeriodDays = message.arg1;
         AppWidgetManager periodManager = AppWidgetManager.getInstance(this.updater.context);
         int[] onlyPeriodIds = periodManager.getAppWidgetIds(new ComponentName(this.updater.context, PCWidgetProviderPeriod.class));
         int periodCount = onlyPeriodIds.length;

         for(int i = 0; i < periodCount; ++i) {
            Intent intent = new Intent(this.updater.context, MainActivity.class);
            intent.setFlags(268435456);
            PendingIntent pendingIntent = PendingIntent.getActivity(this.updater.context, 0, intent, 0);
            RemoteViews views = new RemoteViews(this.updater.context.getPackageName(), R.layout.widget_period);
            views.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);
            if(AppSettings.isCountdownHidden(this.updater.context)) {
               views.setTextViewText(R.id.period_countdown, "--");
            } else if(AppSettings.isPredictionShown(this.updater.context)) {
               views.setTextViewText(R.id.period_countdown, onlyPeriodDays < 0 ? "" : "" + onlyPeriodDays);
            } else {
               views.setTextViewText(R.id.period_countdown, "--");
            }

            periodManager.updateAppWidget(onlyPeriodIds[i], views);
         }
         break;
      case 3:
         // Type 3 reads only arg2, the one field WidgetRefreshTask fills for it, and redraws only
         // the ovulation widgets; combined widgets stay as they were.
         int onlyOvulationDays = message.arg2;
         AppWidgetManager ovulationManager = AppWidgetManager.getInstance(this.updater.context);
         int[] onlyOvulationIds = ovulationManager.getAppWidgetIds(new ComponentName(this.updater.context, PCWidgetProviderOvulation.class));
         int ovulationCount = onlyOvulationIds.length;

         for(int i = 0; i < ovulationCount; ++i) {
            Intent intent = new Intent(this.updater.context, MainActivity.class);
            intent.setFlags(268435456);
            PendingIntent pendingIntent = PendingIntent.getActivity(this.updater.context, 0, intent, 0);
            RemoteViews views = new RemoteViews(this.updater.context.getPackageName(), R.layout.widget_ovulation);
            views.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);
            views.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);
            if(AppSettings.isCountdownHidden(this.updater.context)) {
               views.setTextViewText(R.id.ovulation_countdown, "--");
            } else if(AppSettings.isFertileShown(this.updater.context)) {
               views.setTextViewText(R.id.ovulation_countdown, onlyOvulationDays < 0 ? "" : "" + onlyOvulationDays);
            } else {
               views.setTextViewText(R.id.ovulation_countdown, "--");
            }

            ovulationManager.updateAppWidget(onlyOvulationIds[i], views);
         }
      }

   }
}
