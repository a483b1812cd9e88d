/*
 * Click handler for the settings-page image ad. It opens backupHelper's market URL with a market
 * intent, falls back to createFallbackIntent when no activity handles the first, logs which path
 * was taken, then closes the ad dialog.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.ActivityNotFoundException;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.IntentHelper;

final class ForumAdClickListener implements View.OnClickListener {
    final SettingMessageHandler handler;

    ForumAdClickListener(SettingMessageHandler handler) {
        this.handler = handler;
    }

    public final void onClick(View v) {
        try {
            this.handler.activity.startActivity(IntentHelper.createMarketIntent(this.handler.activity.backupHelper.getMarketUrl()));
            EventTracker.logEvent(this.handler.activity, "设置页", "点击图片广告", "google play打开链接");
        } catch (ActivityNotFoundException e) {
            // The fallback start is outside any try, so an ActivityNotFoundException here leaves
            // onClick before the dialog is dismissed.
            EventTracker.logEvent(this.handler.activity, "设置页", "点击图片广告", "浏览器打开链接");
            this.handler.activity.startActivity(IntentHelper.createFallbackIntent(this.handler.activity.backupHelper.getMarketUrl()));
        }
        try {
            // A NullPointerException from a missing dialog is caught and printed, so the click
            // still ends normally.
            this.handler.activity.backupHelper.getDialog().dismiss();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
    }
}
