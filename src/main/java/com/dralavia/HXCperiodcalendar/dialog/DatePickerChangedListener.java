/*
 * Checks each date the picker reports, except throttled repeats, against the owning dialog's
 * bounds. A date below minDate shows an error built from a mode-specific template, and a date past
 * maxDate shows one chosen by the check type; either way the picker window is then dismissed. An
 * in-range date is stored in the owner's year, month and day, and the weekday label is refreshed.
 * Each error dialog's re-enter button opens a new picker, and dismissing the old one first clears
 * the activity's flag so that new picker can show.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.text.Html;
import android.view.WindowManager;
import android.widget.DatePicker;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class DatePickerChangedListener implements DatePicker.OnDateChangedListener {
    final PeriodDatePickerDialog dialog;

    DatePickerChangedListener(PeriodDatePickerDialog periodDatePickerDialog) {
        dialog = periodDatePickerDialog;
    }

    @Override
    public final void onDateChanged(DatePicker view, int newYear, int month, int day) {
        String current;
        String previous;

        long curTime = System.currentTimeMillis();
        long time = AppSettings.dateUtil.toMillis(newYear, month, day);
        // A maxDate of zero means there is no upper bound; minDate has no such special case.
        // Example: with minDate 1000, maxDate 0 and time 5000, inRange is true.
        boolean inRange = time >= dialog.minDate && (dialog.maxDate == 0 || time <= dialog.maxDate);

        // 100毫秒内的重复回调不处理
        if (inRange || curTime - dialog.lastChangeTime > 100) {
            // Out-of-range callbacks within 100 ms of the last out-of-range one are dropped, so
            // one fast scroll opens one error dialog. Dates in range are always kept.
            if (!inRange) {
                // lastChangeTime starts at 0, so the first out-of-range date always passes. A
                // second one 50 ms later fails the over-100 test and returns, and one exactly 100
                // ms later is dropped as well.
                dialog.lastChangeTime = curTime;
            }
        } else {
            return;
        }
        if (time < dialog.minDate) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(dialog.context);
                builder.setTitle(R.string.tip);
                String template1 = "";
                String start = "";
                // Only modes 1, 3 and 4 give a message template and start date, and each reads the
                // first entry of periods.
                switch (dialog.mode) {
                    case 1 :
                        template1 = dialog.context.getString(R.string.period_input_end_date_early);
                        start = AppSettings.dateUtil.formatDate(dialog.context,
                            AppSettings.periods.get(0)
                                .getMenses_start(),
                            ((BaseActivity)dialog.context).locale);
                        break;
                    case 3 :
                        template1 = dialog.context.getString(R.string.pregnancy_end_input_date_early);
                        start = AppSettings.dateUtil.formatDate(dialog.context,
                            AppSettings.dateUtil.addDays(AppSettings.periods.get(0)
                                .getMenses_start(),
                                AppSettings.periods.get(0)
                                    .getMenses_length()),
                            ((BaseActivity)dialog.context).locale);
                        break;
                    case 4 :
                        template1 = dialog.context.getString(R.string.pregnant_end_input_date_early);
                        start = AppSettings.dateUtil.formatDate(dialog.context,
                            AppSettings.periods.get(0)
                                .getMenses_start(),
                            ((BaseActivity)dialog.context).locale);
                        break;
                }
                current = AppSettings.dateUtil.formatDate(dialog.context,
                    time,
                    ((BaseActivity)dialog.context).locale);
                // Both dates are wrapped in red font tags and passed through Html.fromHtml. The
                // template's first slot gets the reference date and its second slot gets the
                // picked date.
                builder.setMessage(Html.fromHtml(String.format(template1,
                    "<font color=\"red\">" + start + "</font>",
                    "<font color=\"red\">" + current + "</font>")));
                builder.setPositiveButton(R.string.re_enter, new DateErrorEarlyListener(dialog));
                builder.setNegativeButton(R.string.cancel, null);
                AlertDialog dialog1 = builder.create();
                dialog1.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
            // Dismissing the picker fires DatePickerDismissListener, which clears the activity's
            // dialogShowing flag. Without that, the new picker from the re-enter button would
            // return from show without appearing.
            dialog.dialog.dismiss();

        } else if (!(dialog.maxDate == 0 || time <= dialog.maxDate)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(dialog.context);
            builder.setTitle(R.string.tip);
            // Here start holds the rejected date, unlike the early branch where it is the
            // reference date. Both templates below get the reference date first and the rejected
            // date second.
            String start = AppSettings.dateUtil.formatDate(dialog.context, time, ((BaseActivity)dialog.context).locale);
            switch (dialog.checkType) {
                case 6 :
                    previous = dialog.context.getString(R.string.pregnancy_start_input_date_late);
                    current = AppSettings.dateUtil.formatDate(dialog.context,
                        AppSettings.dateUtil.addDays(AppSettings.periods.get(0)
                            .getMenses_start(), AppSettings.periods.get(0)
                            .getPeriod_length()),
                        ((BaseActivity)dialog.context).locale)
                        .toString();
                    builder.setMessage(Html.fromHtml(String.format(previous,
                        "<font color=\"red\">" + current + "</font>",
                        "<font color=\"red\">" + start + "</font>")));
                    break;

                // For this check type, the reference date shown is today, formatted from the
                // current clock time.
                case 7 :
                    previous = dialog.context.getString(R.string.ahead_dialog_tip);
                    builder.setMessage(Html.fromHtml(String.format(previous,
                        "<font color=\"red\">"
                            + AppSettings.dateUtil.formatDate(dialog.context,
                            System.currentTimeMillis(),
                            ((BaseActivity)dialog.context).locale)
                            .toString() + "</font>",
                        "<font color=\"red\">" + start + "</font>")));
                    break;
                // Check type 8 uses a fixed message. Any other value leaves the message unset, so
                // that dialog shows only its title and buttons.
                case 8 :
                    builder.setMessage(R.string.pregnancy_end_input_date_too_long);
                    break;
                default:
                    break;
            }
            builder.setPositiveButton(R.string.re_enter, new DateErrorLateListener(dialog));
            builder.setNegativeButton(R.string.cancel, null);
            builder.create().show();
            dialog.dialog.dismiss();
        } else {
            // The accepted date is copied into the owner's fields. The weekday label is recomputed
            // from them with the device's configured locale, not the activity's locale field.
            dialog.year = newYear;
            dialog.month = month;
            dialog.day = day;
            dialog.weekView.setText(AppSettings.dateUtil.getWeekday(dialog.context,
                AppSettings.dateUtil.toMillis(dialog.year,
                    dialog.month,
                    dialog.day),
                dialog.context.getResources()
                    .getConfiguration().locale));

        }
    }
}
