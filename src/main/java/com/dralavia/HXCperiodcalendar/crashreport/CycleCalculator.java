package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Context;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

/**
 * Days from today to the next period, the next fertile window and the next ovulation day, from
 * AppSettings.periods through DateUtil's predictions; -1 means there is nothing to count to.
 */
public final class CycleCalculator {
   public final int daysToNextPeriod(Context context) {
      long now = System.currentTimeMillis();
      PeriodCompat next = DateUtil.getNextPeriod(context, now);
      return next == null ? -1 : DateUtil.daysBetween(now, next.getMenses_start());
   }

   /** The fertile window opens five days before the ovulation day, as on the home screen. */
   public final int daysToFertile(Context context) {
      return daysToOvulationDay(context, -5);
   }

   public final int daysToOvulation(Context context) {
      return daysToOvulationDay(context, 0);
   }

   /**
    * Days to the ovulation day plus shift of the current cycle (cycle length minus luteal length
    * after its start), or of the next predicted cycle once that day has passed.
    */
   private static int daysToOvulationDay(Context context, int shift) {
      long now = System.currentTimeMillis();
      PeriodCompat period = DateUtil.getPeriodAt(context, now);
      for(int i = 0; i < 2 && period != null; ++i) {
         // A negative luteal length means unknown (or a pregnancy).
         int luteal = DateUtil.getLutealLength(context, AppSettings.userDao, period);
         if(luteal < 0) {
            return -1;
         }

         int days = DateUtil.daysBetween(now, DateUtil.addDays(period.getMenses_start(), period.getPeriod_length() - luteal + shift));
         if(days >= 0) {
            return days;
         }

         period = DateUtil.getNextPeriod(context, now);
      }

      return -1;
   }
}
