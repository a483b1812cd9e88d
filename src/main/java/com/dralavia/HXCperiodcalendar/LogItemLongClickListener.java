/*
 * Opens the same edit dialogs as a plain tap when a log row is long-pressed. It reads the row's
 * PeriodCompat, stores the position in unusedCount and picks a dialog. Non-pregnancy rows, and
 * pregnancy rows with a finite menses length, get PeriodEditDialog. Row 0 in pregnancy mode gets
 * dialog 0, and other pregnancy rows get PregnancyEditDialog.
 */
package com.dralavia.HXCperiodcalendar;

import android.view.View;
import android.widget.AdapterView;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.dialog.PeriodEditDialog;
import com.dralavia.HXCperiodcalendar.dialog.PregnancyEditDialog;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

final class LogItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final LogActivity activity;
	
	LogItemLongClickListener(LogActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
	{
		// Shares dialogShowing with the click listener, so while a dialog is open neither
		// listener opens another.
		if (!activity.dialogShowing)
		{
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
					// Integer.MAX_VALUE as the menses length is what routes a pregnancy entry away
					// from PeriodEditDialog.
					if (p.getMenses_length() != Integer.MAX_VALUE)
					{
						PeriodEditDialog dialog = new PeriodEditDialog(activity, activity.adapter, position);
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					}
					else if (position == 0 && AppSettings.isPregnancyMode(activity))
					{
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
		// Returning false leaves the long press unconsumed; if a dialog opened, dialogShowing is
		// already set, so a click that follows opens no second dialog.
		return false;
	}
}
