/*
 * Keeps the days field and its unit label consistent while the user types on
 * NotificationCycleSetDaysActivity. Only onTextChanged does any work: it branches on the
 * activity's model code, and only the codes 1, 2, 4 and 64 are handled, so any other code leaves
 * the field alone. Empty text is replaced by 0, a negative number is reported with a toast and
 * reset to 0, and any other number sets a singular or plural label by its value.
 */
package com.dralavia.HXCperiodcalendar.notification;

import android.text.Editable;
import android.text.TextWatcher;

import java.lang.ref.WeakReference;

final class SetDaysTextWatcher implements TextWatcher {
	final NotificationCycleSetDaysActivity activity;

	SetDaysTextWatcher(NotificationCycleSetDaysActivity notificationcyclesetdaysactivity) {
		activity = notificationcyclesetdaysactivity;
	}

	public final void afterTextChanged(Editable editable) {
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		// Empty input skips parsing and is written back as 0 with the singular unit.
		if (charsequence.toString().equals(""))
			switch (activity.model) {
			case 1: // '\001'
			case 2: // '\002'
			case 4: // '\004'
			case 64: // '@'
				activity.daysInput.setText((new StringBuilder("0")).toString());
				activity.daysUnitText.setText(activity.getString(com.dralavia.HXCperiodcalendar.R.string.day));
				break;
			default:
				break;
			}
		else
			
		{
			// parseInt accepts a leading minus sign, which is how the l < 0 branches below can be
			// reached, for example from the text -3.
			int l = Integer.parseInt(charsequence.toString());
			switch (activity.model)
			{
			case 1:
				if (l < 0)
				{
					// The activity is wrapped in a WeakReference rather than passed directly; the
					// last argument is a label that differs for each model.
					com.dralavia.HXCperiodcalendar.crashreport.ToastHelper.showToast( new WeakReference(activity), activity.getString(com.dralavia.HXCperiodcalendar.R.string.number_invalid), "显示toast/提醒天数设置页/经期提醒天数输入错误");
					activity.daysInput.setText((new StringBuilder("0")).toString());
					activity.daysUnitText.setText(activity.getString(com.dralavia.HXCperiodcalendar.R.string.day));
				} else
				if (l < 2)
				{
					// 0 and 1 take the singular unit, so 1 gives day; 2 and above take the plural,
					// so 5 gives days.
					activity.daysUnitText.setText(activity.getString(com.dralavia.HXCperiodcalendar.R.string.day));
				} else
				{
					activity.daysUnitText.setText(activity.getString(com.dralavia.HXCperiodcalendar.R.string.days));
				}
				break;

			// Models 2, 4 and 64 repeat the rule of model 1 and differ only in the toast label.
			case 2:
				if (l < 0)
				{
					com.dralavia.HXCperiodcalendar.crashreport.ToastHelper.showToast(new WeakReference(activity), activity.getString(com.dralavia.HXCperiodcalendar.R.string.number_invalid), "显示toast/提醒天数设置页/受孕期提醒天数输入错误");
					activity.daysInput.setText((new StringBuilder("0")).toString());
					activity.daysUnitText.setText(activity.getString(com.dralavia.HXCperiodcalendar.R.string.day));
				} else
				if (l < 2)
				{
					activity.daysUnitText.setText(activity.getString(com.dralavia.HXCperiodcalendar.R.string.day));
				} else
				{
					activity.daysUnitText.setText(activity.getString(com.dralavia.HXCperiodcalendar.R.string.days));
				}
				break;

			case 4:
				if (l < 0)
				{
					com.dralavia.HXCperiodcalendar.crashreport.ToastHelper.showToast(new WeakReference(activity), activity.getString(com.dralavia.HXCperiodcalendar.R.string.number_invalid), "显示toast/提醒天数设置页/排卵日提醒天数输入错误");
					activity.daysInput.setText((new StringBuilder("0")).toString());
					activity.daysUnitText.setText(activity.getString(com.dralavia.HXCperiodcalendar.R.string.day));
				} else
				if (l < 2)
				{
					activity.daysUnitText.setText(activity.getString(com.dralavia.HXCperiodcalendar.R.string.day));
				} else
				{
					activity.daysUnitText.setText(activity.getString(com.dralavia.HXCperiodcalendar.R.string.days));
				}
				break;

			case 64:
				if (l < 0)
				{
					com.dralavia.HXCperiodcalendar.crashreport.ToastHelper.showToast(new WeakReference(activity), activity.getString(com.dralavia.HXCperiodcalendar.R.string.number_invalid), "显示toast/提醒天数设置页/经期输入提醒天数输入错误");
					activity.daysInput.setText((new StringBuilder("0")).toString());
					activity.daysUnitText.setText(activity.getString(com.dralavia.HXCperiodcalendar.R.string.day));
				} else
				if (l < 2)
				{
					activity.daysUnitText.setText(activity.getString(com.dralavia.HXCperiodcalendar.R.string.day));
				} else
				{
					activity.daysUnitText.setText(activity.getString(com.dralavia.HXCperiodcalendar.R.string.days));
				}
				break;
			}
		}
	}
}
