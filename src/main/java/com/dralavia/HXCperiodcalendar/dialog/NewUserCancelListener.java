/*
 * When the first-run dialog is cancelled, this listener logs it, stores the same user choice 2 as
 * the new-user button, and then finishes the main activity instead of continuing.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.MainActivity;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class NewUserCancelListener implements DialogInterface.OnCancelListener {
    final NewUserDialog owner;
    private final MainActivity activity;

    NewUserCancelListener(NewUserDialog owner, MainActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        EventTracker.logEvent(activity, "首页/新用户对话框/取消");
        AppSettings.setUserChoice(activity, 2);
        activity.finish();
        dialog.dismiss();
    }
}
