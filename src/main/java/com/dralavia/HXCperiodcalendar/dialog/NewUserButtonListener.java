/*
 * Handles the new-user button of the first-run dialog: it logs the event, stores user choice 2,
 * posts message 2 to the main activity's handler and closes the dialog.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import com.dralavia.HXCperiodcalendar.MainActivity;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class NewUserButtonListener implements View.OnClickListener {
    final NewUserDialog owner;
    private final MainActivity activity;
    private final Handler mHandler;
    private final AlertDialog dialog;

    NewUserButtonListener(NewUserDialog owner, MainActivity activity, Handler mHandler, AlertDialog dialog) {
        this.owner = owner;
        this.activity = activity;
        this.mHandler = mHandler;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        EventTracker.logEvent(activity, "首页/新用户对话框/新用户");
        AppSettings.setUserChoice(activity, 2);
        // The handler passed to NewUserDialog.show processes this message later, not inside this
        // click.
        mHandler.sendEmptyMessage(2);
        dialog.dismiss();
    }
}
