/*
 * Dialog for editing one record of the period log adapter, chosen by position, with a date picker,
 * a day-count stepper and update, remove and close buttons. onCreate loads the record and derives
 * the day count. It also derives the allowed start window, minDate and maxDate, from the record's
 * neighbours in the newest-first list. It then attaches one listener object per control, and those
 * listeners read and write the package-private fields directly. The context must be a BaseActivity
 * because dismiss casts it, and the listeners also cast it to LogActivity.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.adapter.PeriodLogAdapter;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.crashreport.CrashReporter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;

/**
 * 编辑月经记录对话框
 */
public final class PeriodEditDialog extends Dialog {
    Context context;

    PeriodLogAdapter adapter;
    PeriodCompat period;
    int position;


    private DatePicker datePicker;
    /**
     * Inclusive duration shown in daysText; it is one more than the stored menses length, e.g.
     * length 4 gives 5.
     */
    int days;
    TextView daysText;
    TextView unitText;
    private Button upButton;
    private Button downButton;
    private Button updateButton;
    private Button removeButton;
    private ImageButton closeButton;


    /**
     * Earliest allowed start; it stays 0 for the oldest record in the list.
     */
    long minDate = 0;
    /**
     * Latest allowed start; DatePickerListener treats 0 as unbounded.
     */
    long maxDate;
    /**
     * Time of the last rejected pick, used by DatePickerListener to drop repeat rejections.
     */
    long lastPickTime;
    /**
     * Start chosen so far, in millis; written by DatePickerListener and saved by
     * UpdateClickListener2.
     */
    long startDate;
    int year;
    int month;
    int dayOfMonth;

    public PeriodEditDialog(Context context, PeriodLogAdapter adapter, int position) {
        super(context, R.style.dialog);
        this.context = context;
        this.position = position;
        this.adapter = adapter;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_log_period_edit);
        datePicker = (DatePicker) findViewById(R.id.date_pick);
        daysText = (TextView) findViewById(R.id.data);
        unitText = (TextView) findViewById(R.id.data_unit);
        upButton = (Button) findViewById(R.id.data_up);
        downButton = (Button) findViewById(R.id.data_down);
        updateButton = (Button) findViewById(R.id.update);
        removeButton = (Button) findViewById(R.id.remove);
        closeButton = (ImageButton) findViewById(R.id.close);

        try {
            period = adapter.getPeriods().get(position);
            // 设置PeriodCompat日期
            startDate = period.getMenses_start();
            // 初始化Period持续天数
            days = Math.abs(period.getMenses_length()) + 1;
            // 初始化PeriodCompat开始日期
            Calendar c = Calendar.getInstance();
            // The stored start is split into the fields DatePicker.init needs; month is
            // zero-based, as Calendar.MONTH is.
            c.setTimeInMillis(startDate);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

            // 设置可选择的最小日期
            if (position != adapter.getPeriods().size() - 1) {
                // If the earlier neighbour is a pregnancy record, the period beyond it is used,
                // and its duration counts with +1 as well. For example, a start of Mar 1 with
                // duration 4 gives a count of 5, so minDate is Mar 6.
                PeriodCompat next = adapter.getPeriods().get(position + 1);
                int nextCount = Math.abs(next.getMenses_length()) + 1;
                if (next.isPregnancy()) {
                    next = adapter.getPeriods().get(position + 2);
                    nextCount = Math.abs(next.getMenses_length()) + 1;
                }
                minDate = DateUtil.addDays(next.getMenses_start(), nextCount);
            }
            // maxDate comes from the newer neighbour; a pregnancy record at position 1 gets none,
            // so only its lower limit applies.
            if (position != 0) {
                if (period.isPregnancy()) {
                    if (position > 1) {
                        PeriodCompat pre = adapter.getPeriods().get(position - 2);
                        // One day before the neighbour's start, so the edited start cannot reach
                        // it; e.g. a neighbour on day 20 gives day 19.
                        maxDate = DateUtil.addDays(pre.getMenses_start(), -1);
                    }
                } else {
                    PeriodCompat pre = adapter.getPeriods().get(position - 1);
                    maxDate = DateUtil.addDays(pre.getMenses_start(), -1);
                }
            } else {
                // The newest record may start up to 30 days after today.
                maxDate = DateUtil.addDays(System.currentTimeMillis(), 30);
            }

            // start date listener
            datePicker.init(year, month, dayOfMonth, new DatePickerListener(this));

            // days text init
            daysText.setText(String.valueOf(days));
            // Limits the day text to two characters.
            daysText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
            if (days > 1) {
                unitText.setText(R.string.days);
            } else {
                unitText.setText(R.string.day);
            }
        } catch (Exception e) {
            // 生成错误报告log
            String url = buildErrorReport(e);
            // Loading errors are reported rather than thrown, and the button listeners below are
            // attached either way.
            CrashReporter.sendReport(context, url);
        }
        upButton.setOnClickListener(new MaxDaysClickListener(this));
        downButton.setOnClickListener(new DaysDownClickListener(this));
        updateButton.setOnClickListener(new UpdateClickListener2(this));
        removeButton.setOnClickListener(new RemoveClickListener2(this));
        closeButton.setOnClickListener(new CloseClickListener2(this));
    }

    /**
     * Clears the BaseActivity's dialogShowing flag before closing, so every close path in these
     * listeners resets it.
     */
    @Override
    public void dismiss() {
        ((BaseActivity) context).dialogShowing = false;
        super.dismiss();
    }

    /**
     * Builds a plain-text dump of the list size, position, this record's start, each record's
     * debug string and the stack trace; any error while building it is printed, and the partial
     * text is returned.
     */
    String buildErrorReport(Throwable throwable) {
        StringBuffer msg = new StringBuffer();
        try {
            // 添加列表信息
            msg.append("Adapter size:");
            msg.append(adapter.getPeriods().size());
            msg.append("\n");
            msg.append("Position:");
            msg.append(position);
            msg.append("\n");
            msg.append("Menses_start:");
            msg.append(period.getMenses_start());
            msg.append("\n");
            for (int i = 0; i < adapter.getPeriods().size(); i++) {
                msg.append("Period ");
                msg.append(i);
                msg.append(":");
                msg.append(adapter.getPeriods().get(i).toDebugString());
                msg.append("\n");
            }
            msg.append("\n\n");

            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            msg.append(writer.getBuffer());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg.toString();
    }

}
