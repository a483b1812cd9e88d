/*
 * Message dispatcher for SettingActivity that acts on four codes. Code 3 carries a file path in
 * obj and opens an e-mail share of that file. Code 4 puts a percentage from arg1 into the progress
 * text. Code 5 means the image ad loaded and shows it. Code 6 means it failed and opens
 * ForumActivity directly. Other codes are ignored. It reads and writes SettingActivity state
 * directly, including progressDialog, backupHelper, giftNewBadge and the static sFirstLaunch flag.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.dralavia.HXCperiodcalendar.crashreport.PackageChecker;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.dialog.ImageAdDialog;
import com.dralavia.HXCperiodcalendar.setting.ForumActivity;

import java.io.File;

final class SettingMessageHandler extends Handler {
    final SettingActivity activity;

    SettingMessageHandler(SettingActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // The progress dialog is dismissed only if present and showing; an
                // IllegalArgumentException from dismiss, which Android raises when the window is
                // no longer attached, is logged and ignored.
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    try {
                        this.activity.progressDialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        EventTracker.logException(this.activity, "SettingActivity", e, true);
                        e.printStackTrace();
                    }
                }
                String appName;
                try {
                    // The first attempt attaches the file as application/octet-stream and uses the
                    // send_history_email_title string, formatted with the app name, for both
                    // subject and body.
                    Intent email = new Intent("android.intent.action.SEND");
                    email.setType("application/octet-stream");
                    appName = this.activity.getString(R.string.app_name);
                    email.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.send_history_email_title, new Object[]{appName}));
                    email.putExtra("android.intent.extra.TEXT", this.activity.getString(R.string.send_history_email_title, new Object[]{appName}));
                    // msg.obj is cast to String here, so code 3 messages must carry the path as a
                    // String.
                    email.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File((String) msg.obj)));
                    // setPackage limits the intent to Gmail; if it still fails to resolve, the
                    // catch retries with identical content and no package, so any app handling
                    // SEND may take it.
                    if (PackageChecker.isPackageInstalled(this.activity, "com.google.android.gm")) {
                        email.setPackage("com.google.android.gm");
                    }
                    this.activity.startActivity(email);
                } catch (ActivityNotFoundException ne) {
                    EventTracker.logException(this.activity, "SettingActivity4", ne, true);
                    ne.printStackTrace();
                    try {
                        Intent emailNoGmail = new Intent("android.intent.action.SEND");
                        emailNoGmail.setType("application/octet-stream");
                        appName = this.activity.getString(R.string.app_name);
                        emailNoGmail.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.send_history_email_title, new Object[]{appName}));
                        emailNoGmail.putExtra("android.intent.extra.TEXT", this.activity.getString(R.string.send_history_email_title, new Object[]{appName}));
                        emailNoGmail.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File((String) msg.obj)));
                        // If the retry also finds no handler, the error is logged and the method
                        // returns before the success event.
                        this.activity.startActivity(emailNoGmail);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        EventTracker.logException(this.activity, "SettingActivity5", e, true);
                        return;
                    }
                }
                // Logged as soon as startActivity returns for either attempt.
                EventTracker.logEvent(this.activity, "邮件发送记录/结果:成功");
                return;
            case 4:
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    // For arg1 = 42 the text becomes the prepare_data string, three spaces and
                    // 42%.
                    this.activity.progressDialog.setMessage(new StringBuilder(String.valueOf(this.activity.getString(R.string.prepare_data))).append("   ").append(msg.arg1).append("%").toString());
                    return;
                }
                return;
            case 5:
                EventTracker.logEvent(this.activity, "设置页", "加载图片广告", "成功");
                try {
                    // With backupHelper present the ad is shown with a ForumAdClickListener;
                    // without it the handler opens ForumActivity directly.
                    if (this.activity.backupHelper != null) {
                        // Hide the gift badge once all ads have been handled
                        if (!(AppSettings.getGiftBadgeState(this.activity) == 1 || !ImageAdDialog.allAdsHandled(this.activity))) {
                            // Reached when the stored state is not 1 and allAdsHandled is true;
                            // saving 1 keeps the branch from running again, and giftNewBadge is
                            // null-checked before it is hidden.
                            AppSettings.setGiftBadgeState(this.activity, 1);
                            if (this.activity.giftNewBadge != null) {
                                this.activity.giftNewBadge.setVisibility(8);
                            }
                        }
                        this.activity.backupHelper.showImageAd(this.activity, new ForumAdClickListener(this));
                    } else {
                        this.activity.skipNextLockCheck();
                        Intent intentToActivity5 = new Intent(this.activity, ForumActivity.class);
                        this.activity.startActivity(intentToActivity5);
                    }
                } catch (Exception e22) {
                    // Any exception while showing the ad is logged and handled like a failed load
                    // by opening the forum instead.
                    EventTracker.logException(this.activity, "SettingActivity3", e22, true);
                    this.activity.skipNextLockCheck();
                    Intent intentToActivity6 = new Intent(this.activity, ForumActivity.class);
                    this.activity.startActivity(intentToActivity6);
                }
                // sFirstLaunch is cleared after case 5 whichever path ran, and case 6 clears it
                // too.
                SettingActivity.sFirstLaunch = false;
                return;
            case 6:
                SettingActivity.sFirstLaunch = false;
                EventTracker.logEvent(this.activity, "设置页", "加载图片广告", "失败");
                // As elsewhere in this class, skipNextLockCheck is called before each
                // ForumActivity start.
                this.activity.skipNextLockCheck();
                Intent intentToActivity7 = new Intent(this.activity, ForumActivity.class);
                this.activity.startActivity(intentToActivity7);
                return;
            default:
                return;
        }
    }
}
