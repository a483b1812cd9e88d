/*
 * Handles the feedback button. It logs an event, resets the stored launch count to zero, posts a
 * message to the handler and closes the rating dialog.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import com.dralavia.HXCperiodcalendar.MainActivity;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class RateFeedbackListener implements View.OnClickListener {
    final RateDialog rateDialog;
    private final AlertDialog dialog;
    private final MainActivity activity;
    private final Handler handler;

    RateFeedbackListener(RateDialog rateDialog1, MainActivity mainactivity, Handler ahandler, AlertDialog alertdialog) {
        rateDialog = rateDialog1;
        activity = mainactivity;
        handler = ahandler;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(activity, "\u9996\u9875/\u8bc4\u661f\u5bf9\u8bdd\u6846/\u53d1\u9001\u53cd\u9988");
        AppSettings.setLaunchCount(activity, 0);
        // 通知主界面发送反馈
        handler.sendEmptyMessage(13);
        // sendEmptyMessage only queues the message, so dismissing right after it does not stop the
        // handler from receiving it.
        dialog.dismiss();
    }
}
