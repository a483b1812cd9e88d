/*
 * Handles a click on the period end item for the shown day. After logging, it checks that a period
 * start applies, that pregnancy mode does not block the date, and that the note's date is not past
 * the allowed end. Only then does it toggle the checkbox itself and save; a refusal shows a toast,
 * a dialog or an error and leaves the box unchanged.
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

/**
 * Listener for period end item clicked
 */
final class PeriodEndClickListener implements View.OnClickListener {
    @SuppressWarnings("all")
    final NoteItemBuilder host;
    private final CheckBox checkBox;

    PeriodEndClickListener(NoteItemBuilder host, CheckBox checkBox) {
        this.host = host;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        /**
         * 添加备注页/输入_经期结束/点击经期结束(Add Note Page/input_ Period End/click Period End)
         */
        EventTracker.logEvent(host.activity, "添加备注页/输入_经期结束/点击经期结束");
        if (AppSettings.periods.size() > 0 && host.activity.currentDate >=AppSettings.periods.get(AppSettings.periods.size() - 1).getMenses_start()) {

          // Proceeds outside pregnancy mode, or when the date falls before the start of the list's
          // first entry; otherwise the pregnancy dialog opens.
          if (!AppSettings.isPregnancyMode(host.activity) || AppSettings.periods.size() <= 0
                || host.activity.currentDate < AppSettings.periods.get(0).getMenses_start()) {
                PeriodDateValidator validator = new PeriodDateValidator();
                if (PeriodDateValidator.isPastPeriodEnd(host.cell.getNote().getDate())) {
                    validator.showEndDateError(host.activity, null);
                } else {
                    // Marks the data as changed before the toggle and saves last. The box is
                    // flipped here on success, unlike PeriodEndButtonClickListener, which leaves
                    // the box alone on success.
                    host.activity.dataChanged = true;
                    if (checkBox.isChecked()) {
                        // 取消添加经期结束
                        checkBox.setChecked(false);
                    } else {
                        // 添加经期结束
                        checkBox.setChecked(true);
                    }
                    host.activity.saveChanges();
                }
            } else {
                // displays dialog (pregnancy mode)
                new PregnancyTurnOffDialog().show(host.activity, 0);
            }
        } else {
            // displays toast (period end only if started)
            ToastHelper.showToast(new WeakReference<>(host.activity), host.activity.getString(R.string.no_start_tip), "显示toast/entry页/先填写经期开始日");

        }
    }
}
