/*
 * Builds a list of derived ranges from AppSettings.periods and posts it as message 0 to
 * refreshHandler. Each non-pregnancy entry with a non-negative luteal length and a cycle of at
 * least 21 days yields a range that ends on day cycle minus luteal length, counted from its menses
 * start.
 */
package com.dralavia.HXCperiodcalendar;

import android.os.Message;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

import java.util.ArrayList;

final class LogPeriodListRunnable implements Runnable
{
	final LogActivity activity;
	
	LogPeriodListRunnable(LogActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		ArrayList<PeriodCompat> list = new ArrayList<PeriodCompat>();
		int size = AppSettings.periods.size();
		if (size > 0)
		{
			long lastMensesStart = 0;
			// Index 0 is never read, so a list with one entry also posts an empty list.
			for (int i = 1; i < size; i++)
			{
				PeriodCompat p = AppSettings.periods.get(i);
				if (p.isPregnancy())
				{
					continue;
				}
				int offset = activity.calculator.getLutealLength(activity, activity.cycleConfig, p);
				int cycle = p.getPeriod_length();
				int menses = Math.abs(p.getMenses_length());
				int progestation = cycle - offset;
				PeriodCompat newPeriod = new PeriodCompat();
				if (offset >= 0 && cycle >= 21)
				{
					// Skips entries whose luteal phase leaves no day after the menses.
					if (progestation < menses + 1)
					{
						continue;
					}
					// Example: cycle 28, luteal 14 and menses 5 give progestation 14, at least 11,
					// so the range starts 9 days after the menses start and lasts 6 days. With
					// cycle 21 progestation is 7, so it starts on day 6 and lasts 2.
					if (progestation >= menses + 1 + 5)
					{
						newPeriod.setMenses_start(activity.calculator.addDays(p.getMenses_start(), progestation - 5));
						newPeriod.setMenses_length(6);
					}
					else
					{
						newPeriod.setMenses_start(activity.calculator.addDays(p.getMenses_start(), menses + 1));
						newPeriod.setMenses_length(progestation - menses - 1 + 1);
					}
					// The first kept entry gets no period length. Later entries count the days
					// from the previously kept start.
					if (!list.isEmpty())
					{
						newPeriod.setPeriod_length(activity.calculator.daysBetween(newPeriod.getMenses_start(), lastMensesStart));
					}
					lastMensesStart = newPeriod.getMenses_start();
					list.add(newPeriod);
				}
			}
			Message msg = Message.obtain();
			msg.what = 0;
			msg.obj = list;
			activity.refreshHandler.sendMessage(msg);
		}
		else
		{
			Message msg = Message.obtain();
			msg.what = 0;
			msg.obj = list;
			activity.refreshHandler.sendMessage(msg);
		}
	}

}
