/*
 * Handles the warning's re-enter button by opening a PeriodDatePickerDialog for the period end.
 * The picker starts on today and is bounded below by the first stored period's start.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.util.Date;

final class PeriodReenterListener implements DialogInterface.OnClickListener {
	final PeriodDateValidator owner;
	private final DateSelectedCallback target;
	private final Context context;

	PeriodReenterListener(PeriodDateValidator periodDateValidator, DateSelectedCallback target2,
						  Context context2) {
		owner = periodDateValidator;
		target = target2;
		context = context2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// With a null callback the button does nothing beyond the alert's default close.
		if (target != null) {
			Date date = new Date();
			date.setTime(System.currentTimeMillis());
			long minDate = 0;
			if (AppSettings.periods.size() > 0)
				minDate = AppSettings.periods.get(0).getMenses_start();
			// Date's deprecated getters return years since 1900 and a 0-based month, hence the
			// +1900. minDate stays 0 when no periods are stored.
			PeriodDatePickerDialog period_dialog = new PeriodDatePickerDialog(context, target, date.getYear() + 1900, date.getMonth(), date.getDate(), minDate, 0);
			period_dialog.setTexts(context.getString(R.string.main_period_end), context.getString(R.string.end), context.getString(R.string.not_yet));
			period_dialog.setMode(1);
			period_dialog.show();
		}
	}
}
