/*
 * Applies the choice from CycleActivity's cycle dialog. The clicked index i is saved as the cycle
 * mode, and the first non-pregnancy period's length is recalculated and stored. Services are then
 * started through ServiceStarter, and the page closes with result -1, which is Activity.RESULT_OK.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

/** CycleActivity 周期选项单选对话框点击，保存选项、更新首个经期后关闭页面。 */
final class CycleDialogClickListener implements DialogInterface.OnClickListener {
    final CycleActivity activity;

    CycleDialogClickListener(CycleActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        AppSettings.setCycleMode(activity, i);
        // The mode is saved before this recalculation runs. With no periods, or a pregnancy first,
        // nothing is rewritten.
        if (AppSettings.periods.size() > 0
                && !AppSettings.periods.get(0).isPregnancy()) {
            AppSettings.periods.get(0).setPeriod_length(
                    AppSettings.dateUtil.calculatePeriodLength(
                            activity, AppSettings.periods.get(0)));
            AppSettings.userDao.updatePeriod(activity,
                    AppSettings.periods.get(0));
        }
        ServiceStarter.startServices(activity);
        dialogInterface.dismiss();
        activity.setResult(-1);
        // skipNextLockCheck is called before finish, the same order as the other close paths.
        activity.skipNextLockCheck();
        activity.finish();
    }
}
