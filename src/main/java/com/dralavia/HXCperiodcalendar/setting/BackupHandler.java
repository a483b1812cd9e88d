/*
 * Applies the results of backup, restore, file-search and authorization work to the owning
 * BackupActivity, one Message at a time on the handler's thread. msg.what selects the operation,
 * and msg.arg1 usually gives its outcome; msg.obj, msg.arg2 or the data bundle carry the payload.
 * Most branches close whichever progress, wait or loading dialog is showing, log an EventTracker
 * event, and then show a toast or error dialog or start a follow-up activity. The handler reads
 * and writes the activity's fields directly, so those dialogs and fields must be set up before
 * messages arrive. In the nested arg1 switches, 1 is success, 2 an unknown failure, 3 a needed
 * authorization carrying an Intent, 4 no backup files, 5 a network failure, 6 a restore needing an
 * upgrade, 7 an exception carrying a message, 8 no space and 9 a read-only path.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.AccountUtils;
import com.dralavia.HXCperiodcalendar.crashreport.BackupActivityHelper;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.dropbox.DropboxActivity;
import com.dralavia.HXCperiodcalendar.dropbox.DropboxFileActivity;
import com.dralavia.HXCperiodcalendar.googledrive.GoogleDriveFileActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Uses Handler's no-argument constructor, which binds to the Looper of the creating thread, so it
 * must be built on a thread with a Looper; the dialog and activity calls below then run on that
 * thread.
 */
final class BackupHandler extends Handler {

    /**
     * Every branch goes through this reference, so results are always applied to the activity
     * instance that created the handler.
     */
    final BackupActivity activity;

    BackupHandler(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A what value with no case here is dropped without any effect.
        switch (msg.what) {
        // 本地恢复
        case 0:
            // Guards both a dialog that was never created and one already closed, so a late result
            // message doesn't call dismiss twice.
            if (activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            // For a local restore, only success skips the lock check and closes the page. In
            // that case msg.obj is the source name formatted into the toast.
            switch (msg.arg1) {
            case 1:
                // Called here, and before opening the file pickers and DropboxActivity below,
                // right before the page is left.
                activity.skipNextLockCheck();
                EventTracker.logEvent(activity, "本地恢复/结果:成功");
                ToastHelper.showToast(new WeakReference<>(activity),
                        activity.getString(R.string.restore_success, msg.obj),
                        "显示toast/备份恢复页/本地恢复成功");
                // Tells the activity that started this page that a restore succeeded, before
                // finishing.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            // Any arg1 other than 1, 2 or 6 only closes the dialog, with no feedback to the user.
            case 2:
                EventTracker.logEvent(activity, "本地恢复/结果:失败");
                activity.showUnknownRestoreErrorDialog();
                break;
            case 6:
                EventTracker.logEvent(activity, "本地恢复/结果:需要升级");
                activity.showCannotRestoreDialog(activity);
                break;
            }
            break;
        // 取消progress dialog
        case 20:
            if (activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            break;
        // The result is used only while the loading dialog is still showing; if it was already
        // closed, the message is ignored.
        case 8:
            // 取消LoadingDialog
            if (activity.loadingDialog != null
                    && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
                String path = msg.getData().getString("path");
                // A missing "path" in the data bundle means no backup file was found.
                if (path == null) {
                    activity.showNoBackupFileTip();
                } else {
                    activity.showLocalRestoreWays(path);
                }
            }
            break;
        // 文件搜索相关
        case 4:
            // As in the loading branch, the search result is acted on only while the wait dialog
            // is still up.
            if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
                try {
                    // Dialog.dismiss can throw IllegalArgumentException once the dialog's window
                    // is detached; it is logged and handling continues.
                    activity.waitDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    EventTracker.logException(activity, "BackupActivity5", e, true);
                    e.printStackTrace();
                }
                // arg1 0 means the search found files and obj holds them grouped by folder; any
                // other value shows the no-backup tip.
                if (msg.arg1 == 0) {
                    // 跳出文件选择页面
                    Intent selectIntent = new Intent(activity,
                            FileSelectActivity.class);
                    // Unchecked cast; the sender must post a LinkedHashMap<String,
                    // ArrayList<String>> from folder to file paths.
                    LinkedHashMap<String, ArrayList<String>> selectMap = (LinkedHashMap<String, ArrayList<String>>) msg.obj;
                    Iterator<String> iterator = selectMap.keySet().iterator();
                    // Flattens the map into two parallel lists of equal length, each folder
                    // followed by its files, with mark 1 for a folder header and 0 for a file. For
                    // example, {"/a": ["/a/x", "/a/y"], "/b": ["/b/z"]} gives folder_list [/a,
                    // /a/x, /a/y, /b, /b/z] and mark_list [1, 0, 0, 1, 0].
                    ArrayList<String> folderList = new ArrayList<>();
                    ArrayList<Integer> markList = new ArrayList<>();
                    // LinkedHashMap iterates in insertion order, so folders appear in the order
                    // they were put into the map.
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        ArrayList<String> pathList = selectMap.get(key);
                        folderList.add(key);
                        markList.add(1);
                        // 标记类型
                        for (String path : pathList) {
                            folderList.add(path);
                            markList.add(0);
                        }
                    }
                    selectIntent.putExtra("folder_list", folderList);
                    selectIntent.putExtra("mark_list", markList);
                    activity.skipNextLockCheck();
                    // Request code 1 marks the result as coming from the file-selection page.
                    activity.startActivityForResult(selectIntent, 1);
                } else {
                    activity.showNoBackupFileTip();
                }
            }
            break;
        // 更新文件搜索状态
        case 6:
            // Progress text combines pendingIndex, built up by what 7 messages, with the path now
            // being scanned.
            if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
                String path = msg.obj.toString();
                // Counts above 1 read "files" and 1 or less "file". Paths longer than 20
                // characters keep only their last 20 behind "...". For example, pendingIndex 3
                // with "/storage/emulated/0/backup/data.bak" (35 characters) shows "3 files found"
                // and "...ed/0/backup/data.bak".
                activity.waitDialog.setMessage(activity.pendingIndex + (activity.pendingIndex > 1 ? " files" :  " file") + " found\n" +
                        ((path.length() > 20) ? "..." + path.substring(path.length() - 20) : path));
            }
            break;
        // 记忆卡不可读
        case 5:
            // The wait dialog is closed only if showing, but the toast appears either way.
            if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
                activity.waitDialog.dismiss();
            }
            ToastHelper.showToast(new WeakReference<>(activity),
                    activity.getString(R.string.sd_unmount), "显示toast/备份恢复页/不能发现记忆卡");
            break;
        // 发现一个文件
        case 7:
            // Only adds arg1 to the running count and leaves the dialog alone; the text refreshes
            // on the next what 6 message. Nothing in this class resets the count.
            activity.pendingIndex = activity.pendingIndex + msg.arg1;
            break;
        // 备份至本地
        case 2:
            // Local backup results; the outcome codes match the email, Dropbox and Drive backup
            // branches.
            if (activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            switch (msg.arg1) {
                case 1:
                    EventTracker.logEvent(activity, "备份至本地/结果:成功");
                    // obj is the path the backup was written to, shown on a second line of the
                    // toast.
                    String path = (String) msg.obj;
                    ToastHelper.showToast(
                            new WeakReference<>(activity),
                            activity.getString(R.string.backup_google_drive_success)
                                    + "\n" + path, "显示toast/备份恢复页/备份到本地成功");
                    break;
                case 9:
                    EventTracker.logEvent(activity, "备份至本地/结果:失败_路径只读");
                    activity.showReadOnlyErrorDialog();
                    break;
                case 8:
                    EventTracker.logEvent(activity, "备份至本地/结果:失败_空间不足");
                    activity.showNoSpaceErrorDialog();
                    break;
                case 2:
                    EventTracker.logEvent(activity, "备份至本地/结果:失败_未知原因");
                    activity.showUnknownBackupErrorDialog();
                    break;
            }
            break;
        // 备份至email
        case 1:
            // Email backup: on success the saved file is offered to a sending app instead of only
            // showing a toast.
            if (activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            switch (msg.arg1) {
            case 1:
                EventTracker.logEvent(activity, "备份至email/结果:成功");
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("application/octet-stream");
                    intent.putExtra(Intent.EXTRA_SUBJECT,
                            activity.getString(R.string.backup_gmail_title));
                    // The recipient is pre-filled with the account from AccountUtils only when
                    // SDK_INT is above 5.
                    if (Build.VERSION.SDK_INT > 5) {
                        intent.putExtra(
                                Intent.EXTRA_EMAIL,
                                new String[] { AccountUtils
                                        .getGmailAccount(activity) });
                    }
                    // The body text includes the current time, formatted by backupConfig in the
                    // activity's locale.
                    intent.putExtra(Intent.EXTRA_TEXT, activity.getString(
                            R.string.backup_gmail_tip,
                            activity.backupConfig.formatDate(activity, System
                                    .currentTimeMillis(), activity.locale)));
                    // 添加附件
                    intent.putExtra(Intent.EXTRA_STREAM,
                            Uri.fromFile(new File((String) msg.obj)));
                    // arg2 0 pins the intent to the one package named here; any other value lets
                    // the system resolve any app that handles ACTION_SEND.
                    if (msg.arg2 == 0) {
                        intent.setPackage("com.google.android.gm");
                    }
                    activity.startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    // Reached when no installed activity can take the intent, for example when the
                    // pinned package is missing. It then opens DropboxActivity with from=3 and
                    // request code 2.
                    EventTracker.logException(activity, "BackupActivity4", e, true);
                    e.printStackTrace();
                    // 跳转至应用选择上传
                    Intent intent = new Intent(activity, DropboxActivity.class);
                    intent.putExtra("from", 3);
                    activity.skipNextLockCheck();
                    activity.startActivityForResult(intent, 2);
                }
                break;
            case 9:
                EventTracker.logEvent(activity, "备份至email/结果:失败_路径只读");
                activity.showReadOnlyErrorDialog();
                break;
            case 8:
                EventTracker.logEvent(activity, "备份至email/结果:失败_空间不足");
                activity.showNoSpaceErrorDialog();
                break;
            case 2:
                EventTracker.logEvent(activity, "备份至email/结果:失败_未知原因");
                activity.showUnknownBackupErrorDialog();
                break;
            }
            break;
        // 备份至dropbox
        case 9:
            // Dropbox backup results; unlike the local branches, dismiss is wrapped because the
            // dialog's window may already be gone.
            if (activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                try {
                    activity.progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    EventTracker.logException(activity,
                            "DROPBOX_BACKUP_FINISHED", e, true);
                    e.printStackTrace();
                }
            }
            switch (msg.arg1) {
            case 1:
                EventTracker.logEvent(activity, "dropbox备份/结果:成功");
                ToastHelper.showToast(new WeakReference<>(
                        activity),
                        activity.getString(R.string.backup_dropbox_success),
                        "显示toast/备份恢复页/备份dropbox成功");
                break;
            case 5:
                EventTracker.logEvent(activity, "dropbox备份/结果:失败_网络原因");
                activity.showNetworkErrorBackupTip();
                break;
            case 9:
                EventTracker.logEvent(activity, "dropbox备份/结果:失败_路径只读");
                activity.showReadOnlyErrorDialog();
                break;
            case 8:
                EventTracker.logEvent(activity, "dropbox备份/结果:失败_空间不足");
                activity.showNoSpaceErrorDialog();
                break;
            case 2:
                EventTracker.logEvent(activity, "dropbox备份/结果:失败_未知原因");
                activity.showUnknownBackupErrorDialog();
                break;
            }
            break;
        // 从dropbox恢复
        case 12:
            // Dropbox restore: success ends the page with RESULT_OK like a local restore, with the
            // source fixed as "Dropbox" instead of taken from obj.
            if (activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                try {
                    activity.progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    EventTracker.logException(activity,
                            "DROPBOX_RESTORE_FINISHED", e, true);
                    e.printStackTrace();
                }
            }
            switch (msg.arg1) {
                case 1:
                    EventTracker.logEvent(activity, "dropbox恢复/结果:成功");
                    ToastHelper.showToast(
                            new WeakReference<>(activity),
                            activity.getString(R.string.restore_success,
                                    "Dropbox"), "显示toast/备份恢复页/dropbox恢复成功");
                    activity.skipNextLockCheck();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    break;
                case 5:
                    EventTracker.logEvent(activity, "dropbox恢复/结果:失败_网络原因");
                    activity.showNetworkErrorRestoreTip();
                    break;
                case 6:
                    EventTracker.logEvent(activity, "dropbox恢复/结果:失败_需要升级");
                    activity.showCannotRestoreDialog(activity);
                    break;
                case 2:
                    EventTracker.logEvent(activity, "dropbox恢复/结果:失败_未知原因");
                    activity.showUnknownRestoreErrorDialog();
                    break;
            }
            break;
        // 获取dropbox备份文件
        case 11:
            // Fetching the Dropbox file list. Success opens DropboxFileActivity with request code
            // 3 and passes no list in the intent, while arg1 4 reports that there are no backups.
            if (activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                try {
                    activity.progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    EventTracker.logException(activity,
                            "DROPBOX_GET_FILE_FINISHED", e, true);
                    e.printStackTrace();
                }
            }
            switch (msg.arg1) {
            case 1:
                EventTracker.logEvent(activity, "dropbox获取备份文件/结果:成功");
                Intent intent = new Intent(activity, DropboxFileActivity.class);
                activity.skipNextLockCheck();
                activity.startActivityForResult(intent, 3);
                break;
            case 4:
                EventTracker.logEvent(activity, "dropbox获取备份文件/结果:成功_没有备份文件");
                activity.showNoBackupFileTip();
                break;
            case 5:
                EventTracker.logEvent(activity, "dropbox获取备份文件/结果:失败_网络原因");
                activity.showNetworkErrorRestoreTip();
                break;
            }
            break;
        // 权限检测
        case 18:
            // Google Drive authorization check. Its outcome is handled only while the progress
            // dialog is still showing; otherwise it is logged as a cancelled check and nothing
            // else happens.
            if (activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                try {
                    activity.progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    EventTracker.logException(activity,
                            "GOOGLE_DRIVE_GETTOKEN_FINISH", e, true);
                }
                switch (msg.arg1) {
                case 1:
                    EventTracker.logEvent(activity,
                            "备份恢复页/googledrive检测授权/结果:已经授权");
                    // googleAccountName must not be null here; an empty name skips saving the
                    // account and refreshing the state.
                    if (!activity.googleAccountName.equals("")) {
                        AppSettings.setDriveAccount(activity,
                                activity.googleAccountName);
                        activity.refreshState();
                    }
                    // pendingAction picks the step that asked for the check, 2 for a backup and 1
                    // for a restore, so it goes on once access is confirmed. Other values do
                    // nothing.
                    switch (activity.pendingAction) {
                    case 2:
                        activity.startGoogleDriveBackup();
                        break;
                    case 1:
                        activity.startGoogleDriveRestore();
                        break;
                    }
                    break;
                case 5:
                    EventTracker.logEvent(activity,
                            "备份恢复页/googledrive检测授权/结果:失败_网络原因");
                    // Clearing the account name on failure keeps a rejected account out of later
                    // checks; the error tip again follows pendingAction.
                    activity.googleAccountName = "";
                    switch (activity.pendingAction) {
                    case 2:
                        activity.showNetworkErrorBackupTip();
                        break;
                    case 1:
                        activity.showNetworkErrorRestoreTip();
                        break;
                    }
                    break;
                case 7:
                    EventTracker.logEvent(activity,
                            "备份恢复页/googledrive检测授权/结果:失败_Exception_"
                                    + (String) msg.obj);
                    // obj carries the exception text, appended to the event name; the user sees
                    // the same network tip as for arg1 5.
                    activity.googleAccountName = "";
                    switch (activity.pendingAction) {
                    case 2:
                        activity.showNetworkErrorBackupTip();
                        break;
                    case 1:
                        activity.showNetworkErrorRestoreTip();
                        break;
                    }
                    break;
                case 3:
                    EventTracker.logEvent(activity,
                            "备份恢复页/googledrive检测授权/结果:需要授权");
                    try {
                        // obj is an Intent that asks the user to grant access; request code 7 is
                        // shared by every Drive branch that needs authorization.
                        activity.startActivityForResult(
                                (Intent) msg.obj, 7);
                    } catch (ActivityNotFoundException e) {
                        EventTracker.logException(activity,
                                "ARG_AUTHORIZATION", e, true);
                        e.printStackTrace();
                        // With no activity able to handle the authorization Intent, the
                        // unknown-error dialog matching pendingAction is shown.
                        switch (activity.pendingAction) {
                        case 2:
                            activity.showUnknownBackupErrorDialog();
                            break;
                        case 1:
                            activity.showUnknownRestoreErrorDialog();
                            break;
                        }
                    }
                    break;
                }
            } else {
                EventTracker.logEvent(activity,
                        "备份恢复页/googledrive检测授权/结果:取消检测");
            }
            break;
        case 15:
            // googledrive备份相关
            if (activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                try {
                    activity.progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    EventTracker.logException(activity,
                            "GOOGLE_DRIVE_UPDATE_FILE_FINISH", e,
                            true);
                    e.printStackTrace();
                }
            }
            switch (msg.arg1) {
            case 1:
                EventTracker.logEvent(activity, "googledrive备份/结果:成功");
                ToastHelper.showToast(new WeakReference<>(
                                activity),
                        activity.getString(R.string.backup_google_drive_success),
                        "显示toast/备份恢复页/备份googledrive成功");
                break;
            case 5:
                EventTracker.logEvent(activity, "googledrive备份/结果:失败_网络原因");
                activity.showNetworkErrorBackupTip();
                break;
            case 9:
                EventTracker.logEvent(activity, "googledrive备份/结果:失败_路径只读");
                activity.showReadOnlyErrorDialog();
                break;
            case 8:
                EventTracker.logEvent(activity, "googledrive备份/结果:失败_空间不足");
                activity.showNoSpaceErrorDialog();
                break;
            case 2:
                EventTracker.logEvent(activity, "googledrive备份/结果:失败_未知原因");
                activity.showUnknownBackupErrorDialog();
                break;
            case 3:
                EventTracker.logEvent(activity, "googledrive备份/结果:失败_需要授权");
                try {
                    // Launches the authorization Intent from obj with request code 7, the same
                    // path as the check branch, falling back to the backup error dialog.
                    activity.startActivityForResult(
                            (Intent) msg.obj, 7);
                } catch (ActivityNotFoundException e) {
                    EventTracker.logException(activity,
                            "ARG_AUTHORIZATION", e, true);
                    e.printStackTrace();
                    activity.showUnknownBackupErrorDialog();
                }
                break;
            case 7:
                EventTracker.logEvent(activity, "googledrive备份/结果:失败_Exception_"
                        + (String) msg.obj);
                activity.showNetworkErrorBackupTip();
                break;
            }
            break;
        // 获取备份列表
        case 16:
            // Drive backup listing. Success passes obj as "list"; ArrayList picks the Serializable
            // overload of putExtra, so its elements must be serializable too.
            if (activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                try {
                    activity.progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    EventTracker.logException(activity,
                            "GOOGLE_DRIVE_GET_FILES_FINISH", e, true);
                    e.printStackTrace();
                }
            }
            switch (msg.arg1) {
            case 1:
                EventTracker.logEvent(activity, "googledrive获取备份文件/结果:成功");
                Intent intent3 = new Intent(activity,
                        GoogleDriveFileActivity.class);
                intent3.putExtra("list", (ArrayList<?>) msg.obj);
                activity.skipNextLockCheck();
                // Request code 6 marks the result as coming from the Drive file picker.
                activity.startActivityForResult(intent3, 6);
                break;
            case 4:
                EventTracker.logEvent(activity,
                        "googledrive获取备份文件/结果:成功_没有备份文件");
                activity.showNoBackupFileTip();
                break;
            case 5:
                EventTracker.logEvent(activity,
                        "googledrive获取备份文件/结果:失败_网络原因");
                activity.showNetworkErrorRestoreTip();
                break;
            case 7:
                EventTracker.logEvent(activity,
                        "googledrive获取备份文件/结果:失败_Exception_"
                                + (String) msg.obj);
                // An exception while listing is logged with its message but shown as a network
                // problem.
                activity.showNetworkErrorRestoreTip();
                break;
            case 3:
                EventTracker.logEvent(activity,
                        "googledrive获取备份文件/结果:需要授权");
                try {
                    activity.startActivityForResult(
                            (Intent) msg.obj, 7);
                } catch (ActivityNotFoundException e) {
                    EventTracker.logException(activity,
                            "ARG_AUTHORIZATION", e, true);
                    e.printStackTrace();
                    activity.showUnknownRestoreErrorDialog();
                }
                break;
            }
            break;
        // 从google drive恢复
        case 17:
            // Drive restore: success ends the page with RESULT_OK as the local and Dropbox
            // restores do, with "GoogleDrive" as the source.
            if (activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                try {
                    activity.progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    EventTracker.logException(activity,
                            "GOOGLE_DRIVE_RESTORE_FINISH", e, true);
                    e.printStackTrace();
                }
            }
            switch (msg.arg1) {
            case 1:
                EventTracker.logEvent(activity, "googledrive恢复/结果:成功");
                ToastHelper.showToast(
                        new WeakReference<>(activity),
                        activity.getString(R.string.restore_success,
                                "GoogleDrive"), "显示toast/备份恢复页/googledrive恢复成功");
                activity.skipNextLockCheck();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            case 5:
                EventTracker.logEvent(activity, "googledrive恢复/结果:失败_网络原因");
                activity.showNetworkErrorRestoreTip();
                break;
            case 6:
                EventTracker.logEvent(activity, "googledrive恢复/结果:失败_需要升级");
                activity.showCannotRestoreDialog(activity);
                break;
            case 2:
                EventTracker.logEvent(activity, "googledrive恢复/结果:失败_未知原因");
                activity.showUnknownRestoreErrorDialog();
                break;
            case 3:
                EventTracker.logEvent(activity, "googledrive恢复/结果:失败_需要授权");
                try {
                    // A restore that needs authorization launches the Intent from obj with request
                    // code 7, falling back to the restore error dialog.
                    activity.startActivityForResult(
                            (Intent) msg.obj, 7);
                } catch (ActivityNotFoundException e) {
                    EventTracker.logException(activity,
                            "ARG_AUTHORIZATION", e, true);
                    e.printStackTrace();
                    activity.showUnknownRestoreErrorDialog();
                }
                break;
            case 7:
                EventTracker.logEvent(activity,
                        "googledrive恢复/结果:失败_Exception_" + (String) msg.obj);
                activity.showNetworkErrorRestoreTip();
                break;
            }
            break;
        // 认证失败/未授权
        case 14:
            // Dropbox authentication failed: after closing the dialog, authorization is restarted
            // through dropboxManager, whatever arg1 holds.
            if (activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                try {
                    activity.progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    EventTracker.logException(activity,
                            "DROPBOX_AUTH_FAILED", e, true);
                    e.printStackTrace();
                }
            }
            EventTracker.logEvent(activity, "备份恢复页/dropbox重新授权");
            activity.dropboxManager.startAuth();
            break;
        case 21:
            // Hands both the activity and this handler to BackupActivityHelper.dispatch.
            BackupActivityHelper.dispatch(activity, this);
            break;
        case 19:
            // Clears isClicked before setupList rebuilds the list.
            activity.isClicked = false;
            activity.setupList();
            break;
        }
    }

}
