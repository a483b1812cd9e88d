/*
 * Handles a click that marks or unmarks the period end for the shown day. After logging, it
 * refuses the change with a toast, a pregnancy dialog or an end-date error, and flips the checkbox
 * in each refused case. An accepted change is saved through the host activity without touching the
 * box.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.view.View;
import android.widget.CheckBox;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.dialog.PeriodDateValidator;
import com.dralavia.HXCperiodcalendar.dialog.PregnancyTurnOffDialog;

import java.lang.ref.WeakReference;

final class PeriodEndButtonClickListener implements View.OnClickListener {
    @SuppressWarnings("all")
    final NoteItemBuilder host;
    private final CheckBox checkBox;

    PeriodEndButtonClickListener(NoteItemBuilder host, CheckBox checkBox) {
        this.host = host;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        /**
         * 添加备注页/输入_经期结束/点击经期结束按钮(Add Note Page/input_ Period End/click Period End Button)
         */
        EventTracker.logEvent(host.activity, "添加备注页/输入_经期结束/点击经期结束按钮");

        // Needs at least one stored period and a current date no earlier than the start of the
        // list's last entry; otherwise the no-start toast path runs.
        if (AppSettings.periods.size() > 0 && host.activity.currentDate  >= AppSettings.periods.get(AppSettings.periods.size() - 1).getMenses_start()) {

            // In pregnancy mode, a date on or after the start of the list's first entry opens the
            // turn-off dialog instead of recording an end.
            if (AppSettings.isPregnancyMode(host.activity) && AppSettings.periods.size() > 0
                    && host.activity.currentDate >= AppSettings.periods.get(0).getMenses_start()) {
                // displays dialog (pregnancy mode)
                new PregnancyTurnOffDialog().show(host.activity, 0);

                // A CheckBox toggles itself before its OnClickListener runs, so when this listener
                // sits on the box, flipping it here restores the state from before the click.
                if (checkBox.isChecked()) {
                    // 取消添加经期结束
                    checkBox.setChecked(false);
                } else {
                    // 添加经期结束
                    checkBox.setChecked(true);
                }
            } else {
                PeriodDateValidator validator;
                validator = new PeriodDateValidator();

                if (PeriodDateValidator.isPastPeriodEnd(host.cell.getNote().getDate())) {
                    if (checkBox.isChecked()) {
                        // 取消添加经期结束
                        checkBox.setChecked(false);
                    } else {
                        // 添加经期结束
                        checkBox.setChecked(true);
                    }
                    validator.showEndDateError(host.activity, null);
                } else {
                    host.activity.saveChanges();
                }
            }
        } else {
            // 显示toast
            // 先填写经期开始日
            ToastHelper.showToast(new WeakReference<>(host.activity), host.activity.getString(R.string.no_start_tip), "显示toast/entry页/先填写经期开始日");

            if (checkBox.isChecked()) {
                // 取消添加经期结束
                checkBox.setChecked(false);
            } else {
                // 添加经期结束
                checkBox.setChecked(true);
            }
        }
    }
}
