/*
 * Drives MainActivity's screen from messages posted to its handler, choosing the work by
 * message.what. The work covers first loading and launch prompts, restore progress and results,
 * and the Google Drive authorization check. Every message is dropped once the activity's destroyed
 * flag is set. The cases share activity.progressDialog: case 5 creates and shows it, and most
 * result cases dismiss it if it is still showing. Restore outcomes end by calling
 * skipNextLockCheck, starting a fresh MainActivity and finishing this one.
 */
package com.dralavia.HXCperiodcalendar;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dralavia.HXCperiodcalendar.crashreport.BackupActivityHelper;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.NetworkUtils;
import com.dralavia.HXCperiodcalendar.crashreport.SdCardChecker;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.dialog.CycleSettingDialog;
import com.dralavia.HXCperiodcalendar.dialog.NewUserDialog;
import com.dralavia.HXCperiodcalendar.dialog.RateDialog;
import com.dralavia.HXCperiodcalendar.dialog.RestoreErrorDialog;
import com.dralavia.HXCperiodcalendar.dialog.SdCardDialog;
import com.dralavia.HXCperiodcalendar.service.AutoCheckUpdateConfigService;

import java.lang.ref.WeakReference;

final class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (!this.activity.destroyed) {
            switch (message.what) {
                case 2:
                    if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                        this.activity.progressDialog.dismiss();
                    }
                    // Case 2 runs once the user is known (no password, or unlocked): load the data.
                    this.activity.initData();
                    Intent intent;
                    // 86400000 ms is 24 hours. The update-config service starts at most once a day
                    // and only with a network connection, and updateLastCheck resets that clock
                    // only when the service is started.
                    if (System.currentTimeMillis() - AppSettings.getLastCheck(this.activity) > 86400000 && NetworkUtils.isNetworkConnected(this.activity)) {
                        intent = new Intent(this.activity, AutoCheckUpdateConfigService.class);
                        this.activity.startService(intent);
                        AppSettings.updateLastCheck(this.activity);
                    }
                    // This value is only tested for being non-negative. With no saved periods and
                    // a negative value, CycleSettingDialog is shown at the end of this case and
                    // refreshView is skipped.
                    int periodIndex = AppSettings.getCycleLength(this.activity, -1);
                    if ((AppSettings.periods != null && AppSettings.periods.size() > 0) || periodIndex >= 0) {
                        boolean isInstalledOnSdCard = new SdCardChecker(this.activity).isInstalledOnSdCard();
                        boolean dialogShown = false;
                        if (isInstalledOnSdCard) {
                            // The install-location event, plus the extra event when mode is 3, is
                            // logged at most once per 24 hours, tracked by lastTipTime.
                            if (System.currentTimeMillis() - AppSettings.getLastTipTime(this.activity) > 86400000) {
                                EventTracker.logEvent(this.activity, "首页:程序安装在sd卡");
                                if (this.activity.mode == 3) {
                                    EventTracker.logEvent(this.activity, "首页:处于怀孕模式");
                                }
                                AppSettings.setLastTipTime(this.activity);
                            }
                            // The SD-card dialog appears only while hasSdCardDialogShown is false;
                            // dialogShown records whether showSdCardDialog returned a dialog.
                            if (!AppSettings.hasSdCardDialogShown(this.activity)) {
                                dialogShown = new SdCardDialog().showSdCardDialog(this.activity) != null;
                            }
                        } else {
                            if (System.currentTimeMillis() - AppSettings.getLastTipTime(this.activity) > 86400000) {
                                EventTracker.logEvent(this.activity, "首页:程序安装在内存");
                                if (this.activity.mode == 3) {
                                    EventTracker.logEvent(this.activity, "首页:处于怀孕模式");
                                }
                                AppSettings.setLastTipTime(this.activity);
                            }
                        }
                        // A shown SD-card dialog holds back the rate and backup prompts for this
                        // pass, so only one of these prompts can open at a time.
                        if (!this.activity.destroyed && !dialogShown) {
                            boolean promptDue = MainActivity.checkLaunchCount(this.activity);
                            // When the prompt is due during a pregnancy, the count goes back to 4
                            // instead of showing the rate dialog, so the next launch asks again.
                            if (this.activity.mode == this.activity.modePregnancy) {
                                if (promptDue) {
                                    AppSettings.setLaunchCount(this.activity, 4);
                                }
                            } else if (promptDue) {
                                new RateDialog().showRateDialog(this.activity, this.activity.handler);
                            } else if (!this.activity.checkDropboxPrompt()) {
                                // The backup-type prompt, when due, stands in for the reminder.
                                MainActivity.showBackupReminder(this.activity);
                            }
                        }
                        // refreshView runs whether or not a prompt was shown.
                        this.activity.refreshView();
                        return;
                    }
                    new CycleSettingDialog().show(this.activity, this.activity.handler);
                    return;
                case 3:
                    if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                        this.activity.progressDialog.dismiss();
                    }
                    // restore_success is a format string and receives an empty argument here.
                    ToastHelper.showToast(new WeakReference(this.activity), this.activity.getResources().getString(R.string.restore_success, new Object[]{""}), "显示toast/首页/恢复成功");
                    // Both restore outcomes, success in case 3 and failure in case 4, end by
                    // replacing this activity with a new MainActivity, and skipNextLockCheck is
                    // called before startActivity.
                    intent = new Intent(this.activity, MainActivity.class);
                    this.activity.skipNextLockCheck();
                    this.activity.startActivity(intent);
                    this.activity.finish();
                    return;
                case 4:
                    if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                        this.activity.progressDialog.dismiss();
                    }
                    ToastHelper.showToast(new WeakReference(this.activity), this.activity.getString(R.string.restore_failed), "显示toast/首页/恢复失败");
                    intent = new Intent(this.activity, MainActivity.class);
                    this.activity.skipNextLockCheck();
                    this.activity.startActivity(intent);
                    this.activity.finish();
                    return;
                case 5:
                    // A new dialog replaces whatever the field held, and the dismissing cases read
                    // this field, so they only ever close the latest one.
                    this.activity.progressDialog = new ProgressDialog(this.activity);
                    this.activity.progressDialog.setMessage(this.activity.getString(R.string.restore_data));
                    this.activity.progressDialog.show();
                    return;
                case 10:
                    new RestoreErrorDialog().showRestoreError(this.activity);
                    return;
                case 12:
                    this.activity.refreshView();
                    ServiceStarter.startServices(this.activity);
                    return;
                case 13:
                    MainActivity.startLoading(this.activity);
                    return;
                case 14:
                    BackupActivityHelper.dispatch(this.activity, this);
                    return;
                case 15:
                    // Message 15 is posted by ImportDataRunnable after a successful restore;
                    // unlike case 3, it restarts MainActivity without a toast.
                    if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                        this.activity.progressDialog.dismiss();
                    }
                    this.activity.skipNextLockCheck();
                    Intent intent2 = new Intent(this.activity, MainActivity.class);
                    this.activity.startActivity(intent2);
                    this.activity.finish();
                    return;
                case 16:
                    if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                        this.activity.progressDialog.dismiss();
                    }
                    // Message 16 is ImportDataRunnable's failure result, so the user is offered
                    // NewUserDialog instead of a restart.
                    new NewUserDialog().show(this.activity, this.activity.handler);
                    return;
                case 18:
                    // clearGoogleAuthRunning is called before anything else, so it runs for every
                    // outcome, including a cancelled check.
                    MainActivity.clearGoogleAuthRunning(this.activity);
                    // The result is acted on only while the progress dialog is still showing. If
                    // the dialog is gone, the check counts as cancelled and only that event is
                    // logged. arg1 selects the outcome, and values other than 1 to 4 just close
                    // the dialog.
                    if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                        this.activity.progressDialog.dismiss();
                        switch (message.arg1) {
                            case 1:
                                EventTracker.logEvent(this.activity, "首页/googledrive检测授权/结果:已经授权");
                                ToastHelper.showToast(new WeakReference(this.activity), this.activity.getString(R.string.auth_success_tip), "显示toast/首页/授权成功_已经授权");
                                return;
                            case 2:
                                EventTracker.logEvent(this.activity, "首页/googledrive检测授权/结果:需要授权");
                                try {
                                    // launchingActivity is set before launching request 7. It is
                                    // reset, and the failure path taken, when no activity can
                                    // handle the Intent.
                                    this.activity.launchingActivity = true;
                                    // For arg1 2, message.obj carries the Intent to start, and
                                    // request code 7 identifies its result.
                                    this.activity.startActivityForResult((Intent) message.obj, 7);
                                    return;
                                } catch (ActivityNotFoundException e) {
                                    this.activity.launchingActivity = false;
                                    EventTracker.logException(this.activity, "ARG_AUTHORIZATION", e, true);
                                    e.printStackTrace();
                                    this.activity.showAuthFailedDialog();
                                    return;
                                }
                            case 3:
                                EventTracker.logEvent(this.activity, "首页/googledrive检测授权/结果:失败_网络原因");
                                // A network failure, an exception and a failed launch in arg1 2
                                // all end in showAuthFailedDialog.
                                this.activity.showAuthFailedDialog();
                                return;
                            case 4:
                                // For arg1 4, message.obj is a String that is appended to the
                                // event name.
                                EventTracker.logEvent(this.activity, "首页/googledrive检测授权/结果:失败_Exception_" + (String) message.obj);
                                this.activity.showAuthFailedDialog();
                                return;
                            default:
                                return;
                        }
                    }
                    EventTracker.logEvent(this.activity, "首页/googledrive检测授权/结果:取消检测");
                    return;
                case 20:
                    if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                        this.activity.progressDialog.dismiss();
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
