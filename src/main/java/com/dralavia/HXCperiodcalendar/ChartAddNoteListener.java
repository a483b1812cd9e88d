/*
 * Opens a note screen for today's cell from the chart. It turns the current calendar year,
 * zero-based month and day into millis through chartDataUtil and loads that day's Cell. By
 * chartType it starts the weight note screen for 0 or the temperature note screen for 1, passing
 * the cell as the cell extra and calling skipNextLockCheck first. Any other chartType loads the
 * cell and does nothing more.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.model.Cell;
import com.dralavia.HXCperiodcalendar.subnote.NoteTempActivity;
import com.dralavia.HXCperiodcalendar.subnote.NoteWeightActivity;

import java.util.Calendar;

final class ChartAddNoteListener implements View.OnClickListener
{
	final ChartActivity activity;

	ChartAddNoteListener(ChartActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		Calendar calendar = Calendar.getInstance();
		Long pickedDate = activity.chartDataUtil.toMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
		Cell cell = activity.chartDataUtil.getCell(activity, pickedDate);
		switch (activity.chartType) {
		case 0:
			EventTracker.logEvent(activity, "图表页/添加体重");
			Intent intent = new Intent(activity, NoteWeightActivity.class);
			intent.putExtra("cell", cell);
			activity.skipNextLockCheck();
			activity.startActivity(intent);
			break;
		case 1:
			EventTracker.logEvent(activity, "图表页/添加体温");
			Intent intent2 = new Intent(activity, NoteTempActivity.class);
			intent2.putExtra("cell", cell);
			activity.skipNextLockCheck();
			activity.startActivity(intent2);
			break;
		default:
			break;
		}
	}
}
