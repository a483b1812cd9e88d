/*
 * Lets the user move or remove the end date of a pregnancy in the period log. onCreate reads the
 * record at position, shows its start plus its length as the initial date, and limits picks to the
 * span from the start at position + 1 up to 300 days later. That span is capped by the start at
 * position - 1 when such a record exists. The listener classes in this package share the
 * package-private fields: the date listener stores picks or opens the too-early or too-late
 * messages, update saves the pick into the record at position + 1, and remove asks for
 * confirmation.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.adapter.PeriodLogAdapter;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

import java.util.Calendar;

public final class PregnancyEditDialog extends Dialog {
    /**
     * This context must be a BaseActivity, because dismiss and the message builders cast it; the
     * update and delete listeners also cast it to LogActivity.
     */
    Context activity;

    private DatePicker datePicker;
    private Button removeButton;
    /**
     * This is an index into the adapter's list, and a record must exist at position + 1 because
     * onCreate and every listener read it.
     */
    int position;
    PeriodLogAdapter periodList;
    private ImageButton closeButton;
    private Button updateButton;
    int year;
    int month;
    int day;
    /**
     * Time of the last out-of-range date callback; the date listener drops further out-of-range
     * callbacks within 100 ms of it.
     */
    long lastChangeTime;
    long minDate = 0;
    /**
     * The date listener treats a value of 0 as no upper limit.
     */
    long maxDate = 0;
    /**
     * onCreate sets this to the record at position, and update or delete then replace it with the
     * record at position + 1.
     */
    PeriodCompat pregnancy;

    public PregnancyEditDialog(Context context, PeriodLogAdapter periods, int position) {
        super(context, R.style.dialog);
        activity = context;
        this.position = position;
        periodList = periods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_log_pregnancy_edit);

        datePicker = (DatePicker) findViewById(R.id.date_pick);
        updateButton = (Button) findViewById(R.id.update);
        removeButton = (Button) findViewById(R.id.remove);
        closeButton = (ImageButton) findViewById(R.id.close);

        pregnancy = (PeriodCompat) periodList.getPeriods().get(position);
        Calendar calendar = Calendar.getInstance();
        // The initial date is the record's end; for example, a start of 1 March with a length of
        // 40 days gives 10 April.
        calendar.setTimeInMillis(AppSettings.dateUtil.addDays(pregnancy.getMenses_start(), pregnancy.getPeriod_length()));
        year = calendar.get(Calendar.YEAR);
        // Calendar months run from 0 to 11, the same base that DatePicker.init and its callback
        // use.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);

        minDate = ((PeriodCompat) periodList.getPeriods().get(position + 1)).getMenses_start();
        // The upper bound is 300 days after the start at position + 1, lowered to the start at
        // position - 1 if that comes earlier. For example, starts on 1 January and 1 June give 1
        // June; position 0 keeps the 300-day cap.
        maxDate = AppSettings.dateUtil.addDays(((PeriodCompat) periodList.getPeriods().get(position + 1)).getMenses_start(), 300);
        if (position != 0) {
            long maxDay = ((PeriodCompat) periodList.getPeriods().get(position - 1)).getMenses_start();
            maxDate = maxDate > maxDay ? maxDay : maxDate;
        }
        // The picker opens at the record's current end, and the listener checks only later
        // changes.
        datePicker.init(this.year, this.month, this.day, new EditDateChangedListener(this));
        updateButton.setOnClickListener(new UpdateClickListener(this));
        removeButton.setOnClickListener(new RemoveClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void dismiss() {
        ((BaseActivity) activity).dialogShowing = false;
        super.dismiss();
    }

    /**
     * The cancel button has no listener, so cancelling only closes the confirmation and leaves the
     * edit dialog unchanged.
     */
    static void showDeleteConfirm(PregnancyEditDialog dialog) {
        AlertDialog d = new AlertDialog.Builder(dialog.activity)
                .setTitle(R.string.tip)
                .setMessage(R.string.delete_pregnancy_tip)
                .setPositiveButton(R.string.delete, new DeleteConfirmListener(dialog))
                .setNegativeButton(R.string.cancel, null)
                .create();
        d.show();
    }

    static void showDateTooEarly(PregnancyEditDialog dialog, long date) {
        // The lower bound shown is the start at position + 1, the same value as minDate, followed
        // by the chosen date; both are wrapped in red font tags.
        String chosen = AppSettings.dateUtil.formatDate(dialog.activity, date, ((BaseActivity) dialog.activity).locale);
        String start = AppSettings.dateUtil.formatDate(dialog.activity,
                ((PeriodCompat) dialog.periodList.getPeriods().get(dialog.position + 1)).getMenses_start(),
                ((BaseActivity) dialog.activity).locale);
        AlertDialog d = new AlertDialog.Builder(dialog.activity)
                .setTitle(R.string.tip)
                .setMessage(Html.fromHtml(String.format(dialog.activity.getString(R.string.pregnant_end_input_date_early),
                        "<font color=\"red\">" + start + "</font>",
                        "<font color=\"red\">" + chosen + "</font>")))
                .setPositiveButton(R.string.re_enter, new ReEnterEarlyListener(dialog))
                .setNegativeButton(R.string.cancel, null)
                .create();
        d.show();
    }

    static void showDateTooLate(PregnancyEditDialog dialog, long date) {
        AlertDialog.Builder builder = new AlertDialog.Builder(dialog.activity);
        builder.setTitle(R.string.tip);
        // the limit came from the following period's start rather than the 300-day cap
        if ((dialog.position != 0) && (AppSettings.dateUtil.addDays(((PeriodCompat) dialog.periodList.getPeriods().get(dialog.position + 1)).getMenses_start(), 300)
                >= ((PeriodCompat) dialog.periodList.getPeriods().get(dialog.position - 1)).getMenses_start())) {
            // The message names the start at position - 1, the limit the user passed, followed by
            // the chosen date.
            String next = AppSettings.dateUtil.formatDate(dialog.activity,
                    ((PeriodCompat) dialog.periodList.getPeriods().get(dialog.position - 1)).getMenses_start(),
                    ((BaseActivity) dialog.activity).locale);
            String chosen = AppSettings.dateUtil.formatDate(dialog.activity, date, ((BaseActivity) dialog.activity).locale);
            builder.setMessage(Html.fromHtml(String.format(dialog.activity.getString(R.string.pregnant_end_input_date_late),
                    "<font color=\"red\">" + next + "</font>",
                    "<font color=\"red\">" + chosen + "</font>")));
        } else {
            builder.setMessage(dialog.activity.getString(R.string.pregnancy_end_input_date_too_long));
        }
        // Re-enter builds a fresh edit dialog, because this one was already dismissed before the
        // message opened.
        builder.setPositiveButton(R.string.re_enter, new ReEnterLateListener(dialog));
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }
}
