/*
 * Opens a PeriodDatePickerDialog preset to today whenever the start-date field of the
 * CycleSettingDialog is clicked; the pick goes to that dialog's dateListener.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.view.View;

import com.dralavia.HXCperiodcalendar.MainActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.DateUtil;

import java.util.Date;

/**
 * 新用户设置经期开始日期输入框的点击监听器。
 *
 * 当用户点击输入框时，弹出日期选择对话框供用户选择经期开始日期。
 */
final class PeriodStartClickListener implements View.OnClickListener {

    /** 外部类引用 */
    final CycleSettingDialog cycleSettingDialog;

    PeriodStartClickListener(CycleSettingDialog cycleSettingDialog) {
        this.cycleSettingDialog = cycleSettingDialog;
    }

    @Override
    public final void onClick(View v) {
        // Date.getYear counts from 1900, hence the +1900; getMonth is zero-based, so March arrives
        // as 2, and getDate gives the day of month.
        Date tmp = new Date();
        tmp.setTime(System.currentTimeMillis());

        final MainActivity act = cycleSettingDialog.activity;
        int year = tmp.getYear() + 1900;
        int month = tmp.getMonth();
        int day = tmp.getDate();
        // 0 is passed as the start bound next to max; title and button texts are set after
        // construction and before show.
        long startDate = 0L;
        // 最大可选日期为今日后30日
        long max = DateUtil.addDays(System.currentTimeMillis(), 30);
        PeriodDatePickerDialog datePickerDialog = new PeriodDatePickerDialog(act, cycleSettingDialog.dateListener, year, month, day,
                startDate, max);
        datePickerDialog.setTexts(cycleSettingDialog.activity.getString(R.string.main_period_start),
                cycleSettingDialog.activity.getString(R.string.date_time_set), cycleSettingDialog.activity.getString(R.string.cancel));
        // Check type 7 is the same value the focus listener uses for this field.
        datePickerDialog.setCheckType(7);
        datePickerDialog.show();
    }
}
