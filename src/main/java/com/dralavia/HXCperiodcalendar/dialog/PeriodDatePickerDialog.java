/*
 * Wraps a date picker in an inner AlertDialog that is built on the first show and reused after
 * that. The outer object holds settings and forwards isShowing and dismiss to the inner dialog.
 * Callers construct it, call the setters, then call show; show reads the title, texts, date and
 * negative listener when it builds the view, so later changes to those do not reach a window
 * already built. minDate and maxDate, however, are read again on every date change. The activity's
 * dialogShowing flag, set in show and cleared on dismiss, stops a second picker from opening while
 * one is up.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.util.Calendar;

public final class PeriodDatePickerDialog extends AlertDialog {
    /**
     * The inner window that is actually shown; it is null until the first show.
     */
    AlertDialog                   dialog;
    DatePicker                    datePicker;
    Context                       context;
    private TextView              titleView;

    TextView weekView;
    String                        title;
    String                        positiveText;
    String                        negativeText;
    int                           year;
    int                           month;
    int                           day;
    /**
     * The starting date after validation, kept so the error listeners can rebuild a picker from
     * it.
     */
    int                           initYear;
    int                           initMonth;
    int                           initDay;
    /**
     * Time of the last accepted out-of-range date change, which DatePickerChangedListener uses to
     * drop repeats.
     */
    long                          lastChangeTime = 0L;
    long                          minDate;
    /**
     * Both bounds are compared with dateUtil.toMillis values. A maxDate of zero means there is no
     * upper bound.
     */
    long                          maxDate;
    int                           checkType;
    int                           mode;
    DateSelectedCallback          callback;
    DialogInterface.OnClickListener negativeListener;

    private PeriodDatePickerDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PeriodDatePickerDialog(Context context,
                                  DateSelectedCallback callback,
                                  int year,
                                  int month,
                                  int day,
                                  long minDate,
                                  long maxDate) {
        this(context);
        this.callback = callback;
        Calendar now = Calendar.getInstance();
        long nowMillis = System.currentTimeMillis();
        now.setTimeInMillis(nowMillis);
        // Each field falls back to the current date on its own. For example, year 2024, month 12,
        // day 15 keeps 2024 and 15 and takes the current month.
        this.year = year >= 1900 && year <= 2100 ? year

                                                 : now.get(Calendar.YEAR);
        this.month = month >= 0 && month <= 11 ? month

                                                  : now.get(Calendar.MONTH);
        this.day = day > 0 && day <= 31 ? day

             : now.get(Calendar.DAY_OF_MONTH);

        initYear = this.year;
        initMonth = this.month;
        initDay = this.day;
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    public final void setMode(int mode) {
        this.mode = mode;
        // In mode 1, when the first period starts now or later, the picker opens on that start
        // date instead. initYear, initMonth and initDay are left unchanged.
        if (mode == 1) {
            if (AppSettings.periods.size() > 0) {
                long startDay = AppSettings.periods.get(0).getMenses_start();
                long now = System.currentTimeMillis();
                if (startDay >= now) {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(startDay);
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DAY_OF_MONTH);
                }
            }
        }
    }

    public final void setCheckType(int check) {
        checkType = check;
    }

    public final void setTexts(String title, String positive, String negative) {
        this.title = title;
        positiveText = positive;
        negativeText = negative;
    }

    public final void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    public final void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    public final void setNegativeListener(OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    /** The picker window is the inner dialog, so its state is the one reported. */
    @Override
    public final boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void show() {
        // Returns without showing if another picker has already set the flag. The context must be
        // a BaseActivity for this cast to work.
        if (!((BaseActivity)context).dialogShowing) {
            ((BaseActivity)context).dialogShowing = true;
        } else {
            return;
        }
        // A second show reuses the window already built instead of inflating a new view.
        if ((dialog != null)) {
            dialog.show();
            return;
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            View items = inflater.inflate(R.layout.date_picker, null);

            titleView = (TextView)items.findViewById(R.id.title);
            datePicker = (DatePicker)items.findViewById(R.id.date_pick);
            weekView = (TextView)items.findViewById(R.id.week);
            titleView.setText(title);
            datePicker.init(year, month, day, new DatePickerChangedListener(this));
            // Month is zero-based, so it is shifted by one for the text: day 5 of month 0 in 2024
            // is parsed as 2024-1-5.
            weekView.setText(AppSettings.dateUtil.getWeekday(context,
                AppSettings.dateUtil.parseDate(year + "-" + (month + 1) + "-" + day),
                context.getResources()
                    .getConfiguration().locale));
            dialog = new AlertDialog.Builder(context).create();
            dialog.setView(items);

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, new DatePickerConfirmListener(this));

            // The default cancel listener is stored in the field, so dialogs rebuilt from this one
            // copy it too.
            if (negativeListener == null) {
                negativeListener = new DatePickerCancelListener(this);
            }
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, negativeText, negativeListener);
            // The dismiss listener clears dialogShowing, which balances the flag set at the top of
            // this method.
            dialog.setOnDismissListener(new DatePickerDismissListener(this));

            dialog.show();
        }
    }
}
