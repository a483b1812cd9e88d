/*
 * Checks each date the picker reports against the owning dialog's minDate and maxDate window. An
 * in-range date is copied into the dialog's year, month, dayOfMonth and startDate fields, which
 * the update and stepper listeners read later. A date before minDate, or after a nonzero maxDate,
 * closes the dialog and shows an alert that names the limiting date; the alert's re-enter button
 * opens a fresh dialog. Then, for any record but the newest, the duration is cut so it cannot
 * reach the later record's start.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog.Builder;
import android.text.Html;
import android.text.Spanned;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.crashreport.CrashReporter;

/**
 * 日期选择监听
 */
final class DatePickerListener implements OnDateChangedListener {
    final PeriodEditDialog owner;

    DatePickerListener(PeriodEditDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        long newTime = System.currentTimeMillis();
        long date = DateUtil.toMillis(year, monthOfYear, dayOfMonth);
        // A maxDate of 0 means no upper bound; the dialog leaves it at 0 for a pregnancy record at
        // position 1.
        boolean inRange = date >= owner.minDate && (owner.maxDate == 0 || date <= owner.maxDate);
        // ignore out-of-range callbacks that arrive within 100 ms of the previous out-of-range one
        if (inRange || newTime - owner.lastPickTime > 100) {
            // Only rejected dates refresh lastPickTime, so accepted picks never start a
            // suppression window.
            if (!inRange) {
                owner.lastPickTime = newTime;
            }

            // 开始日期早于前一个月经期的结束日期
            if (date < owner.minDate) {
                // The edit dialog is closed first, and the alert is then built on owner.context,
                // the same activity context.
                owner.dismiss();
                try {
                    Builder builder = new Builder(owner.context);
                    builder.setTitle(R.string.tip);
                    String tip = owner.context.getString(R.string.period_input_start_date_early_end);
                    // The list is newest first, so position + 1 is the earlier record; a pregnancy
                    // record there is skipped, the same way minDate was computed.
                    PeriodCompat prev = owner.adapter.getPeriods().get(owner.position + 1);
                    if (prev.isPregnancy()) {
                        prev = owner.adapter.getPeriods().get(owner.position + 2);
                    }
                    // The end shown is the earlier record's start plus its absolute menses length,
                    // e.g. day 10 with length 4 gives day 14, one day before minDate.
                    String preEndDate = DateUtil.formatDate(owner.context,
                            DateUtil.addDays(prev.getMenses_start(), Math.abs(prev.getMenses_length())),
                            ((BaseActivity) owner.context).locale);
                    String currStartDate = DateUtil.formatDate(owner.context, date, ((BaseActivity) owner.context).locale);
                    // Both dates are wrapped in red font tags before String.format, so
                    // Html.fromHtml renders them highlighted in the tip.
                    preEndDate = "<font color=\"red\">" + preEndDate + "</font>";
                    currStartDate = "<font color=\"red\">" + currStartDate + "</font>";
                    tip = String.format(tip, preEndDate, currStartDate);
                    Spanned msg = Html.fromHtml(tip);
                    builder.setMessage(msg);
                    builder.setPositiveButton(R.string.re_enter, new ReEnterEarlyStartListener(owner));
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.create().show();
                } catch (Exception e) {
                    // 生成错误报告log
                    String url = owner.buildErrorReport(e);
                    // A failure while building this alert, such as an index past the list end, is
                    // reported with the dialog's state dump instead of propagating.
                    CrashReporter.sendReport(owner.context, url);
                }
                // 开始日期晚于允许的最大日期
            } else if (owner.maxDate != 0 && date > owner.maxDate) {
                owner.dismiss();
                Builder builder = new Builder(owner.context);
                builder.setTitle(R.string.tip);
                String tip;
                String preStartDate;
                // For the newest record the limit is today plus 30 days, so the tip quotes today;
                // otherwise it quotes the later record's start.
                if (owner.position == 0) {
                    tip = owner.context.getString(R.string.ahead_dialog_tip);
                    preStartDate = DateUtil.formatDate(owner.context, System.currentTimeMillis(),
                            ((BaseActivity) owner.context).locale);
                } else {
                    tip = owner.context.getString(R.string.period_input_start_date_late);
                    // The skip to position - 2 depends on whether the edited record, not its
                    // neighbour, is a pregnancy, matching how maxDate was set.
                    PeriodCompat pre = owner.adapter.getPeriods().get(owner.position - 1);
                    if (owner.period.isPregnancy()) {
                        pre = owner.adapter.getPeriods().get(owner.position - 2);
                    }
                    preStartDate = DateUtil.formatDate(owner.context, pre.getMenses_start(),
                            ((BaseActivity) owner.context).locale);
                }
                String startDate = DateUtil.formatDate(owner.context, date, ((BaseActivity) owner.context).locale);
                preStartDate = "<font color=\"red\">" + preStartDate + "</font>";
                startDate = "<font color=\"red\">" + startDate + "</font>";
                tip = String.format(tip, preStartDate, startDate);
                Spanned msg = Html.fromHtml(tip);
                builder.setMessage(msg);
                builder.setPositiveButton(R.string.re_enter, new ReEnterLateStartListener(owner));
                builder.setNegativeButton(R.string.cancel, null);
                builder.create().show();
            } else {
                // Only an in-range date updates these fields; after a rejection they keep the last
                // accepted date.
                owner.year = year;
                owner.month = monthOfYear;
                owner.dayOfMonth = dayOfMonth;
                owner.startDate = DateUtil.toMillis(owner.year, owner.month, owner.dayOfMonth);
            }
            // This clamp runs after all three branches; after a rejection it works from the
            // unchanged startDate.
            if (owner.position != 0) {
                // 日期选择后修改期间长度
                if (owner.period.isPregnancy()) {
                    // A pregnancy record at position 1 has no neighbour to clamp against, so its
                    // duration is left as is.
                    if (owner.position > 1) {
                        PeriodCompat pre = owner.adapter.getPeriods().get(owner.position - 2);
                        long preDays = pre.getMenses_start();
                        // If daysBetween from the new start to the later record's start gives 28
                        // and days is 30, days becomes 28 and the labels refresh.
                        int daysBetween = DateUtil.daysBetween(owner.startDate, preDays);
                        // 修改后期间长度大于前一个期间起始日时
                        if (owner.days > daysBetween) {
                            owner.days = daysBetween;
                            owner.daysText.setText(String.valueOf(owner.days));
                            if (owner.days > 1) {
                                owner.unitText.setText(R.string.days);
                            } else {
                                owner.unitText.setText(R.string.day);
                            }
                        }
                    }
                } else {
                    PeriodCompat pre = owner.adapter.getPeriods().get(owner.position - 1);
                    long preDays = pre.getMenses_start();
                    int daysBetween = DateUtil.daysBetween(owner.startDate, preDays);
                    // 修改后期间长度大于前一个期间起始日时
                    if (owner.days > daysBetween) {
                        owner.days = daysBetween;
                        owner.daysText.setText(String.valueOf(owner.days));
                        if (owner.days > 1) {
                            owner.unitText.setText(R.string.days);
                        } else {
                            owner.unitText.setText(R.string.day);
                        }
                    }
                }
            }
        }
    }
}
