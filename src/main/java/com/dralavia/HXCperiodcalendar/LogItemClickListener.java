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
		// The first accepted click sets itemClickBusy, and nothing here clears it. Later clicks
		// are ignored until it is reset elsewhere.
		if (!activity.itemClickBusy)
		{
			activity.itemClickBusy = true;
			// Dialogs open only when showingPrediction is true and viewMode is 1. Otherwise the
			// click only marks the list busy.
			if (!activity.showingPrediction)
			{
			}
			else if (activity.viewMode == 1)
			{
				PeriodCompat p = activity.adapter.getPeriods().get(position);
				activity.unusedCount = position;
				if (p.isPregnancy())
				{
					// A pregnancy entry whose menses days are not Integer.MAX_VALUE is edited as a
					// period. Entry 0 in pregnancy mode gets dialog 0 instead.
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
	}
}
