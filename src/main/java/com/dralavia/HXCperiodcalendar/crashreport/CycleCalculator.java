package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Context;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

/**
 * Days from today to the next period, the next fertile window and the next ovulation day, read from
 * AppSettings.periods through AppSettings.dateUtil; -1 means there is nothing to count to.
 */
public final class CycleCalculator {
   public final int daysToNextPeriod(Context context) {
      if(AppSettings.periods.size() <= 0) {
         return -1;
      }

      long today = DateUtil.startOfDay(DateUtil.dateOf(System.currentTimeMillis()));
      PeriodCompat next = AppSettings.dateUtil.getNextPeriod(context, today);
      return next == null ? -1 : DateUtil.daysBetween(today, next.getMenses_start());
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
      if(AppSettings.periods.size() <= 0) {
         return -1;
      }

      long today = DateUtil.startOfDay(DateUtil.dateOf(System.currentTimeMillis()));
      PeriodCompat period = AppSettings.dateUtil.getPeriodAt(context, today);
      for(int i = 0; i < 2 && period != null && !period.isPregnancy(); ++i) {
         int luteal = AppSettings.dateUtil.getLutealLength(context, AppSettings.userDao, period);
         // A negative luteal length means it is unknown.
         if(luteal < 0) {
            return -1;
         }

         int days = DateUtil.daysBetween(today, DateUtil.addDays(period.getMenses_start(), period.getPeriod_length() - luteal + shift));
         if(days >= 0) {
            return days;
         }

         period = AppSettings.dateUtil.getNextPeriod(context, today);
      }

      return -1;
   }
}
