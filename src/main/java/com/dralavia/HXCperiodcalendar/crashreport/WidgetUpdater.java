/*
 * Starts each widget refresh on a new worker thread. Results return through a handler bound to the
 * Looper of the thread that built this object, so that thread must have one.
 */
package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Context;
import android.os.Handler;

public final class WidgetUpdater {
   Context context;
   Handler handler = new WidgetUpdateHandler(this);

   public WidgetUpdater(Context context) {
      this.context = context;
   }

   public final void refreshWidgets(int type) {
      (new Thread(new WidgetRefreshTask(this, type))).start();
   }
}
