/*
 * Turns result codes posted by worker threads into UI updates on this handler's thread. Every
 * message first hides the progress dialog, then logs an event and shows a toast or moves on.
 * Codes: 1 backup done, 2 backup failed, 3 list fetched, 4 restore or listing failed, 5 restore
 * done, 6 authenticate again.
 */
package com.dralavia.HXCperiodcalendar.dropbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;

import java.lang.ref.WeakReference;

final class ResultHandler extends Handler {
    final DropboxActivity activity;

    ResultHandler(DropboxActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // Done before the switch, so even a code outside 1 to 6 closes the progress dialog.
        activity.hideProgress();

        switch (msg.what) {
        case 1: // 备份成功
            EventTracker.logEvent(activity, "dropbox页/备份/结果:成功");
            ToastHelper.showToast(new WeakReference<Context>(activity), activity
                        .getString(R.string.backup_dropbox_success),
                        "显示toast/dropbox页/备份至dropbox成功");
            activity.updateBackupTime();
            break;

        case 2: // 备份失败
            EventTracker.logEvent(activity, "dropbox页/备份/结果:失败");
            ToastHelper.showToast(new WeakReference<Context>(activity), activity
                        .getString(R.string.backup_dropbox_failed),
                        "显示toast/dropbox页/备份至dropbox失败");
            break;

        case 3: // 获取dropbox备份文件列表成功
            EventTracker.logEvent(activity, "dropbox页/获取备份文件/结果:成功");
            final Intent intent = new Intent(activity, DropboxFileActivity.class);
            // Request code 1 must match the check in DropboxActivity.onActivityResult.
            activity.startActivityForResult(intent, 1);
            break;

        case 4: // 恢复失败
            // FileListRunnable also sends 4 when the list is null or empty, so that case shows the
            // restore-failed toast too.
            EventTracker.logEvent(activity, "dropbox页/恢复/结果:失败");
            ToastHelper.showToast(new WeakReference<Context>(activity), activity
                        .getString(R.string.restore_failed), "显示toast/dropbox页/dropbox恢复失败");
            break;

        case 5: // 恢复成功
            EventTracker.logEvent(activity, "dropbox页/恢复/结果:成功");
            ToastHelper.showToast(new WeakReference<Context>(activity), activity
                        .getString(R.string.restore_success, "Dropbox"), "显示toast/dropbox页/dropbox恢复成功");
            // Clears the shared file list and returns RESULT_OK to the caller. updateRestoreTime
            // still runs after finish(), which only schedules the close.
            activity.resetBackupList();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            activity.updateRestoreTime();
            break;

        case 6: // 授权失败
            EventTracker.logEvent(activity, "Dropbox页/dropbox重新授权");
            // The worker set pendingAction before sending 6, so onResume completes the retried
            // action after authentication.
            activity.dropboxSession.startAuth();
            break;
        }
    }
}
