/*
 * Saves the edited start and duration, unless the new start lies within three days of a
 * neighbouring record's start. In that case PeriodReplaceDialog is shown with that neighbour
 * instead. Saving replaces the record: it is deleted, given the new start and a zero length, added
 * back, and then its end date is written.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.view.View;

import com.dralavia.HXCperiodcalendar.LogActivity;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;

/**
 * 修改按钮监听
 */
final class UpdateClickListener2 implements View.OnClickListener {
    final PeriodEditDialog owner;

    UpdateClickListener2(PeriodEditDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean canBeSaved = true;

        int dayDiff = 0;
        PeriodCompat checkPeriod = null;
        // The earlier neighbour is checked first, skipping a pregnancy record; a |dayDiff| of 0 to
        // 3 blocks saving, e.g. starts on day 1 and day 3.
        if (owner.position != owner.adapter.getPeriods().size() - 1) {
            checkPeriod = owner.adapter.getPeriods().get(owner.position + 1);
            if (checkPeriod.isPregnancy()) {
                checkPeriod = owner.adapter.getPeriods().get(owner.position + 2);
            }
            long preDays = checkPeriod.getMenses_start();
            dayDiff = DateUtil.daysBetween(preDays, owner.startDate);
            canBeSaved = Math.abs(dayDiff) < 4 ? false : true;
        }

        // The newer neighbour is checked second, so when both are too close, its record and
        // difference are the ones passed on.
        if (owner.position != 0) {
            if (owner.period.isPregnancy()) {
                if (owner.position > 1) {
                    PeriodCompat pre = owner.adapter.getPeriods().get(owner.position - 2);
                    long preDays = pre.getMenses_start();
                    int diff = DateUtil.daysBetween(preDays, owner.startDate);
                    if (Math.abs(diff) < 4) {
                        dayDiff = diff;
                        checkPeriod = pre;
                        canBeSaved = false;
                    }
                }
            } else {
                PeriodCompat pre = owner.adapter.getPeriods().get(owner.position - 1);
                long preDays = pre.getMenses_start();
                int diff = DateUtil.daysBetween(preDays, owner.startDate);
                if (Math.abs(diff) < 4) {
                    dayDiff = diff;
                    checkPeriod = pre;
                    canBeSaved = false;
                }
            }
        }

        if (!canBeSaved) {
            // 判断与前后月经期重复
            // 判断是否修改
            PeriodReplaceDialog pd = new PeriodReplaceDialog();
            // Null is passed as the last argument, and the editor closes once the replace dialog
            // is shown.
            pd.showReplaceDialog(owner.context, checkPeriod, dayDiff, null);
            owner.dismiss();
        } else {
            DateUtil.deletePeriod(owner.context, owner.period);
            // 设置PeriodCompat开始日期
            owner.period.setMenses_start(owner.startDate);
            // The end offset resets to 0, and any end is written by setPeriodEnd below.
            owner.period.setMenses_length(0);
            // 设置PeriodCompat结束日期
            if (DateUtil.addPeriod(owner.context, owner.period)) {
                // The end is start plus days - 1, e.g. a start on day 1 with 5 days ends on day 5;
                // it is skipped when addPeriod returns false.
                DateUtil.setPeriodEnd(owner.context, DateUtil.addDays(owner.startDate, owner.days - 1));
            }

            // Services restart and the list refreshes only on the save path, not the replace path.
            ServiceStarter.startServices(owner.context);
            ((LogActivity) owner.context).updateView();
            owner.dismiss();
        }
    }
}
