/*
 * Opens an edit dialog for a tapped row of the log list. It reads the PeriodCompat at the tapped
 * position from the adapter and records the position in unusedCount. It then chooses among
 * PeriodEditDialog, the activity's dialog 0 and PregnancyEditDialog from the entry's pregnancy
 * flag, its menses length and its position.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;
import android.widget.AdapterView;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.dialog.PeriodEditDialog;
import com.dralavia.HXCperiodcalendar.dialog.PregnancyEditDialog;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

final class LogItemClickListener implements AdapterView.OnItemClickListener
{
	final LogActivity activity;
	
	LogItemClickListener(LogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, final int position, long id)
	{
		// dialogShowing is set when an edit dialog opens and cleared when it closes, so taps
		// meanwhile are ignored.
		if (!activity.dialogShowing)
		{
			// Dialogs open only when showingPrediction is true and viewMode is 1. Otherwise the
			// click does nothing.
			if (!activity.showingPrediction)
			{
			}
			else if (activity.viewMode == 1)
			{
				activity.dialogShowing = true;
				PeriodCompat p = activity.adapter.getPeriods().get(position);
				activity.unusedCount = position;
				if (p.isPregnancy())
				{
					// A pregnancy entry whose menses length is not Integer.MAX_VALUE is still
					// edited as a period.
					if (p.getMenses_length() != Integer.MAX_VALUE)
					{
						PeriodEditDialog dialog = new PeriodEditDialog(activity, activity.adapter, position);
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					}
					else if (position == 0 && AppSettings.isPregnancyMode(activity))
					{
						// Only the first row, and only while AppSettings reports pregnancy mode,
						// uses the activity's dialog 0 instead of PregnancyEditDialog.
						activity.showDialog(0);
					}
					else
					{
						PregnancyEditDialog dialog = new PregnancyEditDialog(activity, activity.adapter, position);
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					}
				}
				else
				{
					PeriodEditDialog dialog = new PeriodEditDialog(activity, activity.adapter, position);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
			}
		}
	}
}
