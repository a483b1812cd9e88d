/*
 * Runs on a worker thread to compute widget countdowns and pass them to the updater's handler. It
 * logs a widget-usage event at most once per stored day and makes sure period data is loaded,
 * creating a default user first when no uid is stored. It then sends a pooled Message whose what
 * is the refresh type, arg1 the days to the next period and arg2 the days to ovulation.
 */
package com.dralavia.HXCperiodcalendar.crashreport;

import android.os.Message;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.UserDao;

final class WidgetRefreshTask implements Runnable {
   final WidgetUpdater updater;
   private final int type;

   WidgetRefreshTask(WidgetUpdater updater, int type) {
      this.updater = updater;
      this.type = type;
   }

   public final void run() {
      // 86,400,000 ms is 24 hours. If the stored time is 25 hours old, the event is logged and the
      // time renewed; if it is 2 hours old, nothing happens.
      if(System.currentTimeMillis() - AppSettings.getLastWidgetUpdateTime(this.updater.context) > 86400000L) {
         EventTracker.logEvent(this.updater.context, "使用桌面插件");
         AppSettings.saveLastWidgetUpdateTime(this.updater.context);
      }

      new DateUtil();
      UserDao userDao = new UserDao();
      // The period list is loaded only while it is empty. A uid of -1 means none is stored,
      // and it becomes 0 when a sync is needed.
      if(AppSettings.periods.size() <= 0) {
         if(AppSettings.getPreferences(this.updater.context).getInt("uid", -1) == -1) {
            // Creation is tried at most twice, and uid becomes 0 on the first success. If both
            // tries fail, uid stays -1 so the next run tries again, while the periods below are
            // reloaded either way.
            if(DateUtil.createDefaultUser(this.updater.context)) {
               AppSettings.getPreferences(this.updater.context).edit().putInt("uid", 0).commit();
            } else if(DateUtil.createDefaultUser(this.updater.context)) {
               AppSettings.getPreferences(this.updater.context).edit().putInt("uid", 0).commit();
            }
         }

         AppSettings.reloadPeriods(this.updater.context);
      }

      CycleCalculator calculator = new CycleCalculator();
      Message message = Message.obtain();
      message.what = this.type;
      // Each case computes only the counts its widgets show. A type outside 0 to 3 sends the
      // message with arg1 and arg2 left at 0 from Message.obtain.
      switch(this.type) {
      case 0:
         message.arg1 = calculator.daysToNextPeriod(this.updater.context);
         message.arg2 = calculator.daysToOvulation(this.updater.context);
         break;
      case 1:
         message.arg1 = calculator.daysToNextPeriod(this.updater.context);
         message.arg2 = calculator.daysToOvulation(this.updater.context);
         break;
      case 2:
         message.arg1 = calculator.daysToNextPeriod(this.updater.context);
         break;
      case 3:
         message.arg2 = calculator.daysToOvulation(this.updater.context);
      }

      // Queues the message to the handler's own thread, so the RemoteViews work runs there rather
      // than on this worker.
      this.updater.handler.sendMessage(message);
   }
}
