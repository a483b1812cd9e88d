/*
 * Applies results posted back to the log screen. Code 0 carries a period list and closes
 * fertileDialog, and code 1 carries a list plus an average in arg1 and closes ovulationDialog. A
 * list is shown only if its dialog was still showing and viewMode still matches, 2 for code 0 and
 * 3 for code 1, so a result for a mode the user has left is dropped.
 */
package com.dralavia.HXCperiodcalendar;

import android.os.Handler;
import android.os.Message;

import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

import java.util.ArrayList;

final class LogMessageHandler extends Handler
{
	final LogActivity activity;

	LogMessageHandler(LogActivity activity)
	{
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
			{
				if (activity.fertileDialog != null && activity.fertileDialog.isShowing())
				{
					activity.fertileDialog.dismiss();
					if (activity.viewMode == 2)
					{
						activity.adapter.setPeriods((ArrayList<PeriodCompat>) msg.obj);
						activity.adapter.notifyDataSetChanged();
					}
				}
			}
			break;

			case 1:
			{
				if (activity.ovulationDialog != null && activity.ovulationDialog.isShowing())
				{
					try
					{
						activity.ovulationDialog.dismiss();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					if (activity.viewMode == 3)
					{
						activity.adapter.setPeriods((ArrayList<PeriodCompat>) msg.obj);
						activity.adapter.notifyDataSetChanged();
						if (msg.arg1 == 0)
						{
							// An arg1 of 0 is shown as a slash rather than a number.
							activity.avgPeriodText.setText("/");
						}
						else
						{
							activity.avgPeriodText.setText(msg.arg1 + "");
						}
					}
				}
			}
			break;
			default:
				break;
		}
	}
}
