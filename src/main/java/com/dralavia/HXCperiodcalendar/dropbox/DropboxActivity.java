/*
 * Screen for linking a Dropbox account and backing up to or restoring from it. Taps on the three
 * rows go to listener classes, which either act at once or store the wanted action in
 * pendingAction and start authentication; onResume finishes that action once the user returns
 * linked. Backup, file listing and restore run on worker threads (BackupRunnable,
 * FileListRunnable, RestoreRunnable) that post result codes to ResultHandler. A restore goes: file
 * list, then DropboxFileActivity under request code 1, then onActivityResult, then
 * RestoreRunnable.
 */
package com.dralavia.HXCperiodcalendar.dropbox;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;

public class DropboxActivity extends BaseActivity {

    DropboxAccount dropboxSession;
    private ProgressDialog progressDialog;
    /**
     * Action to finish after authentication: 0 none, 1 refresh auth status, 2 backup, 3 restore.
     * Click listeners and worker threads write it; onResume reads and clears it.
     */
    int pendingAction;
    private RelativeLayout authLayout;
    private RelativeLayout backupLayout;
    private RelativeLayout restoreLayout;
    private TextView accountText;
    private ImageView authStatusIcon;
    private TextView backupTimeText;
    private TextView restoreTimeText;
    private LinearLayout backupTimeLayout;
    private LinearLayout restoreTimeLayout;
    /**
     * Set only when onCreate starts authentication by itself; the first unlinked return afterwards
     * just clears it and shows nothing.
     */
    private boolean isFirst = false;
    /**
     * Intent extra "from", default 0. A value of 1 starts authentication as soon as the screen
     * opens and suppresses the auth-failure dialog.
     */
    private int from;
    /**
     * Built during construction, so its messages are handled on the thread that created the
     * activity, even when worker threads send them.
     */
    Handler handler = new ResultHandler(this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dropbox);

        // 新用户 统计
        if (AppSettings.isNewUser(this) && SyncState.getInstance().autoSync) {
            EventTracker.logEvent(this, "新用户/第一次使用打开/Dropbox页");
        }

        this.authLayout = (RelativeLayout) this.findViewById(R.id.auth_layout);
        this.backupLayout = (RelativeLayout) this.findViewById(R.id.backup_layout);
        this.restoreLayout = (RelativeLayout) this.findViewById(R.id.restore_layout);
        this.accountText = (TextView) this.findViewById(R.id.dropbox_account);
        this.authStatusIcon = (ImageView) this.findViewById(R.id.auth_status);
        this.backupTimeText = (TextView) this.findViewById(R.id.backup_time);
        this.restoreTimeText = (TextView) this.findViewById(R.id.restore_time);
        this.backupTimeLayout = (LinearLayout) findViewById(R.id.backup_time_layout);
        this.restoreTimeLayout = (LinearLayout) findViewById(R.id.restore_time_layout);

        this.dropboxSession = new DropboxAccount(this);
        // Defaults to 0 when the caller passed no "from" extra.
        this.from = this.getIntent().getIntExtra("from", 0);

        authLayout.setOnClickListener(new AuthClickListener(this));
        backupLayout.setOnClickListener(new BackupClickListener(this));
        restoreLayout.setOnClickListener(new RestoreClickListener(this));

        this.updateAuthStatus();
        this.updateBackupTime();
        this.updateRestoreTime();

        if (from == 1) {
            if (this.dropboxSession == null) {
                this.dropboxSession = new DropboxAccount(this);
            }
            pendingAction = 1;
            EventTracker.logEvent(this, "Dropbox页/dropbox授权");
            this.dropboxSession.startAuth();
            isFirst = true;
        }
    }

    /**
     * Shows the account name and locked icon when linked; otherwise empties and hides the name.
     * Called at start, after authentication and after log-out.
     */
    final void updateAuthStatus() {
        if (this.dropboxSession.isLinked()) {
            this.accountText.setVisibility(View.VISIBLE);
            this.accountText.setText(this.dropboxSession.getAccountName());
            this.authStatusIcon.setImageResource(R.drawable.btn_dropbox_lock);
        }
        else {
            this.accountText.setText("");
            this.accountText.setVisibility(View.GONE);
            this.authStatusIcon.setImageResource(R.drawable.btn_dropbox_unlock);
        }
    }

    final void updateBackupTime() {
        final long time = DropboxBackupTime.getLastBackupTime(this);
        // A stored time of 0 means no backup has been recorded, so the whole time row is hidden.
        if (time != 0) {
            this.backupTimeLayout.setVisibility(View.VISIBLE);
            this.backupTimeText.setText(AppSettings.dateUtil.formatDateTime(this, time, locale));
        }
        else {
            this.backupTimeLayout.setVisibility(View.GONE);
        }
    }

    final void updateRestoreTime() {
        final long time = DropboxBackupTime.getLastRestoreTime(this);
        if (time != 0) {
            this.restoreTimeLayout.setVisibility(View.VISIBLE);
            this.restoreTimeText.setText(AppSettings.dateUtil.formatDateTime(this, time, locale));
        }
        else {
            this.restoreTimeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only acts when an action is pending, which covers returning from Dropbox authentication.
        if (this.pendingAction > 0) {
            if (this.dropboxSession.isAuthenticated()) {
                EventTracker.logEvent(this, "Dropbox页/dropbox授权/结果:授权成功");
            }
            else {
                EventTracker.logEvent(this, "Dropbox页/dropbox授权/结果:仍未授权");
            }

            if (this.dropboxSession.isLinked()) {
                switch (this.pendingAction) {
                case 1:
                    this.updateAuthStatus();
                    break;
                case 2:
                    this.updateAuthStatus();
                    this.startBackup();
                    break;
                case 3:
                    this.updateAuthStatus();
                    this.startRestore();
                    break;
                case 0:
                default:
                    break;
                }
                // Cleared only when linked. An unlinked return keeps the action, so a retry
                // through ReauthListener can still complete it.
                this.pendingAction = 0;
            }
            else {
                // When isFirst is set, the flag is cleared and nothing else happens; the failure
                // dialog below needs from != 1.
                if (isFirst) {
                    isFirst = false;
                }
                else {
                    if (from != 1) {
                        EventTracker.logEvent(this, "Dropbox页/dropbox授权/结果:授权失败");
                        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.tip);
                        builder.setMessage(R.string.dropbox_auth_fail);
                        builder.setPositiveButton(R.string.retry, new ReauthListener(this));
                        builder.setNegativeButton(R.string.cancel, new DismissListener(this));
                        builder.create();
                        builder.show();
                    }
                }
            }
        }
    }

    /** Drops the Dropbox file list once a restore from it is done. */
    final void resetBackupList() {
        // DropboxFileActivity reads this shared field on create, so the list must be fetched again
        // by FileListRunnable before it can be shown.
        SyncState.getInstance().entries = null;
    }

    final void startBackup() {
    	showProgress(getString(R.string.backup_to_dropbox));
        EventTracker.logEvent(this, "dropbox页/备份");
        // The backup runs off the UI thread, and the progress dialog stays up until ResultHandler
        // handles the result message.
        new Thread(new BackupRunnable(this)).start();
    }

    final void startRestore() {
        EventTracker.logEvent(this, "dropbox页/获取备份文件");
        showProgress(getString(R.string.loding));
        // FileListRunnable stores the fetched list in SyncState, where DropboxFileActivity picks
        // it up.
        new Thread(new FileListRunnable(this)).start();
    }

    private void showProgress(String msg) {
        // Dismissing any earlier dialog first keeps the field pointing at the only one on screen.
        hideProgress();
    	progressDialog = ProgressDialog.show(this, null, msg);
    }

    final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            }
            catch (final IllegalArgumentException e) {
                // dismiss can throw IllegalArgumentException when the dialog's window is no longer
                // attached; it is printed and ignored.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one ResultHandler uses to open DropboxFileActivity. data is read
        // directly, so a RESULT_OK reply must carry an intent with "path" and "rev" extras.
        if (resultCode == RESULT_OK && requestCode == 1) {
            final String path = data.getStringExtra("path");
            final String rev = data.getStringExtra("rev");
            Log.e("path & rev", path + "   " + rev);
            EventTracker.logEvent(this, "dropbox页/恢复");
            showProgress(getString(R.string.restore_data));
            // The restore runs on a worker thread; RestoreRunnable reports back with message 4, 5
            // or 6.
            new Thread(new RestoreRunnable(this, path, rev)).start();
        }
    }
}
