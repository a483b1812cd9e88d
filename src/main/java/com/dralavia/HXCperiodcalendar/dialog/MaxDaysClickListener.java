/*
 * Raises the dialog's day count by one per click while it stays below an upper bound. At the bound
 * it instead shows a too-long tip and closes the dialog, and the tip's re-enter button reopens a
 * fresh editor. The bound depends on the record. The newest record uses its own period length, and
 * a normal record uses the days from its start to the later record's start. A pregnancy record
 * looks two positions back, or at position 1 uses DateUtil.calculatePeriodLength. The start is the
 * dialog's startDate, so a date already accepted by the picker moves the bound.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.view.View;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

/**
 * 增加月经持续天数监听
 */
final class MaxDaysClickListener implements View.OnClickListener {
    final PeriodEditDialog owner;

    MaxDaysClickListener(PeriodEditDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        // Position 0 has no newer record in the list, so it is handled by the final else branch.
        if (owner.position != 0) {
            // 点击增加按钮，增加期间长度
            if (owner.period.isPregnancy()) {
                if (owner.position > 1) {
                    // A pregnancy record skips position - 1 and is bounded by the record two
                    // places newer, as maxDate was in the dialog.
                    PeriodCompat pre = owner.adapter.getPeriods().get(owner.position - 2);
                    long preDays = pre.getMenses_start();
                    // The test is days < daysBetween, so days can reach daysBetween but not pass
                    // it; with 28, a click at 27 gives 28 and the next click shows the tip.
                    int daysBetween = DateUtil.daysBetween(owner.startDate, preDays);
                    if (owner.days < daysBetween) {
                        owner.days = owner.days + 1;
                        owner.daysText.setText(String.valueOf(owner.days));
                        if (owner.days > 1) {
                            owner.unitText.setText(R.string.days);
                        } else {
                            owner.unitText.setText(R.string.day);
                        }
                    } else {
                        // 无法继续增加，提示结束日期过长
                        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                        builder.setTitle(R.string.tip);
                        builder.setMessage(R.string.period_input_end_date_too_long);
                        builder.setPositiveButton(R.string.re_enter, new ReEnterAfterEndListener(owner));
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.create().show();
                        // The tip is shown before the editor closes; the unsaved date and day
                        // count are lost, since re-enter builds a new dialog from the stored
                        // record.
                        owner.dismiss();
                    }
                } else {
                    // A pregnancy record at position 1 takes its limit from DateUtil.calculatePeriodLength on
                    // a new PeriodCompat.
                    PeriodCompat pregnant = new PeriodCompat();
                    int daysBetween = DateUtil.calculatePeriodLength(owner.context, pregnant);
                    // Same increment-or-tip logic as the other branches; only the bound differs.
                    if (owner.days < daysBetween) {
                        owner.days = owner.days + 1;
                        owner.daysText.setText(String.valueOf(owner.days));
                        if (owner.days > 1) {
                            owner.unitText.setText(R.string.days);
                        } else {
                            owner.unitText.setText(R.string.day);
                        }
                    } else {
                        // 无法继续增加，提示结束日期过长
                        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                        builder.setTitle(R.string.tip);
                        builder.setMessage(R.string.period_input_end_date_too_long);
                        builder.setPositiveButton(R.string.re_enter, new ReEnterAfterEndListener(owner));
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.create().show();
                        owner.dismiss();
                    }
                }
            } else {
                // A normal record is bounded by the start of the record at position - 1, the next
                // one in time.
                PeriodCompat pre = owner.adapter.getPeriods().get(owner.position - 1);
                long preDays = pre.getMenses_start();
                int daysBetween = DateUtil.daysBetween(owner.startDate, preDays);
                if (owner.days < daysBetween) {
                    owner.days = owner.days + 1;
                    owner.daysText.setText(String.valueOf(owner.days));
                    if (owner.days > 1) {
                        owner.unitText.setText(R.string.days);
                    } else {
                        owner.unitText.setText(R.string.day);
                    }
                } else {
                    // 无法继续增加，提示结束日期过长
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                    builder.setTitle(R.string.tip);
                    builder.setMessage(R.string.period_input_end_date_too_long);
                    builder.setPositiveButton(R.string.re_enter, new ReEnterAfterEndListener(owner));
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.create().show();
                    owner.dismiss();
                }
            }
        } else {
            // For the newest record the bound is its own period length, e.g. 28 allows counts up
            // to 28.
            PeriodCompat first = owner.adapter.getPeriods().get(owner.position);
            int daysBetween = first.getPeriod_length();
            if (owner.days < daysBetween) {
                owner.days = owner.days + 1;
                owner.daysText.setText(String.valueOf(owner.days));
                if (owner.days > 1) {
                    owner.unitText.setText(R.string.days);
                } else {
                    owner.unitText.setText(R.string.day);
                }
            } else {
                // 无法继续增加，提示结束日期过长
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                builder.setTitle(R.string.tip);
                builder.setMessage(R.string.period_input_end_date_too_long);
                builder.setPositiveButton(R.string.re_enter, new ReEnterAfterEndListener(owner));
                builder.setNegativeButton(R.string.cancel, null);
                builder.create().show();
                // At the limit, every branch shows the alert first and then dismisses, which
                // clears the activity's dialog flag.
                owner.dismiss();
            }
        }

    }
}
