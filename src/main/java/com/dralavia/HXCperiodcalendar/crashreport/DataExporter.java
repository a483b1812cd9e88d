package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Context;
import android.os.Handler;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Writes the current user's period history as a CSV file for the "send history" mail: one line
 * per record, oldest first, with start, end (empty while unconfirmed), period days and cycle
 * days; pregnancy records say so in a fifth column. Progress goes to handler as what 4 with the
 * percentage in arg1.
 */
public final class DataExporter {
   public String export(Context context, DateUtil dateUtil, UserDao userDao, String dir, Handler handler) {
      File file = new File(dir, "history.csv");
      Locale locale = context.getResources().getConfiguration().locale;
      ArrayList<PeriodCompat> periods = userDao.queryPeriods(context, "uid=" + AppSettings.getUserId(context), "", false);
      PrintWriter writer = null;
      try {
         writer = new PrintWriter(file, "UTF-8");
         writer.println("start,end,period days,cycle days,pregnancy");
         for(int i = 0; i < periods.size(); i++) {
            PeriodCompat period = periods.get(i);
            long start = period.getMenses_start();
            int end = period.getMenses_length();
            // Dates are quoted: the user's date format may hold commas.
            writer.println("\"" + dateUtil.formatDate(context, start, locale) + "\","
                  + (end >= 0 && !period.isPregnancy() ? "\"" + dateUtil.formatDate(context, DateUtil.addDays(start, end), locale) + "\"," + (end + 1) : ",")
                  + "," + period.getPeriod_length() + "," + (period.isPregnancy() ? "yes" : ""));
            handler.obtainMessage(4, (i + 1) * 100 / periods.size(), 0).sendToTarget();
         }
      } catch (IOException e) {
         EventTracker.logException(context, "DataExporter", e, true);
         e.printStackTrace();
      } finally {
         if(writer != null) {
            writer.close();
         }
      }
      return file.getAbsolutePath();
   }
}
