/*
 * Does what PeriodStartClickListener does when the start-date field gains focus: it opens a
 * PeriodDatePickerDialog preset to today, reporting to the CycleSettingDialog's dateListener with
 * the same bounds, texts and check type.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.view.View;

import com.dralavia.HXCperiodcalendar.MainActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.DateUtil;

import java.util.Date;

/**
 * 新用户设置经期开始日期输入框的"获得焦点"监听器。
 *
 * 当输入框获得焦点时，弹出日期选择对话框供用户选择经期开始日期。
 */
final class PeriodStartFocusListener implements View.OnFocusChangeListener {

    /** 外部类引用 */
    final CycleSettingDialog cycleSettingDialog;

    PeriodStartFocusListener(CycleSettingDialog cycleSettingDialog) {
        this.cycleSettingDialog = cycleSettingDialog;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus opens the picker; losing focus does nothing.
        if (hasFocus) {
            Date tmp = new Date();
            tmp.setTime(System.currentTimeMillis());

            final MainActivity act = cycleSettingDialog.activity;
            // Year is getYear() + 1900 and the month stays zero-based, so a December date yields
            // 11.
            int year = tmp.getYear() + 1900;
            int month = tmp.getMonth();
            int day = tmp.getDate();
            long startDate = 0L;
            // 最大可选日期为今日后30日
            long max = DateUtil.addDays(System.currentTimeMillis(), 30);
            PeriodDatePickerDialog datePickerDialog = new PeriodDatePickerDialog(act, cycleSettingDialog.dateListener, year, month, day,
                    startDate, max);
            datePickerDialog.setTexts(cycleSettingDialog.activity.getString(R.string.main_period_start),
                    cycleSettingDialog.activity.getString(R.string.date_time_set), cycleSettingDialog.activity.getString(R.string.cancel));
            datePickerDialog.setCheckType(7);
            datePickerDialog.show();
        }
    }
}
