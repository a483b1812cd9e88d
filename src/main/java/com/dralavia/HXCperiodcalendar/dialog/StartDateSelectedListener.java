/*
 * Handles a chosen period start date in three steps. Outside pregnancy mode with periods on
 * record, it finds a related period via DateUtil.findPeriod: a day distance of 0 returns at once,
 * and a distance under four days opens PeriodReplaceDialog instead of saving. It then takes the
 * first stored period whose start is before the new date and, if the new date falls on or before
 * that period's start plus its length, shows a tip and does not save. Only when both checks pass
 * is a new period added, inputResult set, the result logged and message 12 posted.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.os.Handler;
import android.text.Html;

import com.dralavia.HXCperiodcalendar.MainActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

/**
 * 选择经期开始日期后的回调。
 */
final class StartDateSelectedListener implements DateSelectedCallback {

    final DateSetListenerFactory dateSetListenerFactory;

    private final MainActivity act;

    private final Handler handler;

    StartDateSelectedListener(DateSetListenerFactory dateSetListenerFactory, MainActivity act, Handler handler) {
        this.dateSetListenerFactory = dateSetListenerFactory;
        this.act = act;
        this.handler = handler;
    }

    @Override
    public final void onDateSelected(int year, int month, int day) {
        boolean needSave = false;
        long start = DateUtil.toMillis(year, month, day);
        // The nearness check needs a non-null, non-empty list; otherwise, or in pregnancy mode,
        // the date goes straight to the overlap check.
        if (!AppSettings.isPregnancyMode(act) && AppSettings.periods != null
                && AppSettings.periods.size() > 0) {
            PeriodCompat item = DateUtil.findPeriod(start);
            // With no matching period radio stays Integer.MAX_VALUE, which fails both checks below
            // and leads to saving.
            int radio = Integer.MAX_VALUE;
            if (item != null) {
                radio = DateUtil.daysBetween(item.getMenses_start(), start);
            }
            // A distance of 0 leaves without any dialog, save or message.
            if (radio == 0) {
                return;
            }
            // The absolute value is tested, so -3 counts like 3; distances 1 to 3 open the replace
            // dialog with the signed distance, 4 or more go on to saving.
            if (Math.abs(radio) < 4) {
                new PeriodReplaceDialog().showReplaceDialog(act, item,
                        radio, null);
                needSave = false;
            } else {
                needSave = true;
            }
        } else {
            needSave = true;
        }
        if (needSave) {
            PeriodCompat compat = null;
            // Walks periods in list order and stops at the first whose start, taken to the start
            // of its day, is before the new start; if none qualifies compat ends as null.
            for (int i = 0; i < AppSettings.periods.size(); i++) {
                compat = AppSettings.periods.get(i);
                if (DateUtil.startOfDay(DateUtil.dateOf(compat.getMenses_start())) < start)
                    break;
                compat = null;
            }
            if (compat != null) {
                // A stored period starting on day D with length 7 gives maxEnd = addDays(D, 7); a
                // new start on D+5 is refused with the tip, while D+8 is saved.
                long maxEnd = DateUtil.addDays(compat.getMenses_start(), compat.getMenses_length());
                if (start <= maxEnd) {
                    // 显示提  示 Dialog
                    needSave = false;
                    // 提示Dialog
                    AlertDialog.Builder adb = new AlertDialog.Builder(act);
                    adb.setTitle(R.string.tip);
                    String sMaxEnd = DateUtil.formatDate(act, maxEnd, act.locale);
                    String sStart = DateUtil.formatDate(act, start, act.locale);
                    // Both dates are formatted with the activity locale and wrapped in red font
                    // tags, which Html.fromHtml renders in the message.
                    adb.setMessage(Html
                            .fromHtml(act.getString(
                                    R.string.period_input_start_date_early_end,
                                    "<font color=\"red\">" + sMaxEnd
                                            + "</font>",
                                    "<font color=\"red\">" + sStart
                                            + "</font>")));

                    // A null listener still closes the tip, since AlertDialog buttons dismiss on
                    // click.
                    adb.setPositiveButton(R.string.ok, null);
                    adb.create().show();

                }
            }
        }

        if (needSave) {
            PeriodCompat mc = new PeriodCompat();
            mc.setMenses_start((start));
            // inputResult is 2 when addPeriod returns true and 1 when it returns false; the
            // success log branch tests for 2.
            if (DateUtil.addPeriod(act, mc)) {
                act.inputResult = 2;
            } else {
                act.inputResult = 1;
            }
            if (act.inputResult == 2) {
                EventTracker.logEvent(act,
                        "首页/输入_经期开始/结果:成功1");
                EventTracker.logEvent(act, "首页",
                        "输入_经期开始", "结果:成功");
            } else {
                EventTracker.logEvent(act,
                        "首页/输入_经期开始/结果:失败1");
                EventTracker.logEvent(act, "首页",
                        "输入_经期开始", "结果:失败");
            }
            // Message 12 is posted only on the save path; early returns and refused dates post
            // nothing.
            handler.sendEmptyMessage(12);
        }
    }
}
