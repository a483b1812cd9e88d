/*
 * Shows the backup destination chooser, whose rows (local, Dropbox, Gmail, cloud, help, Google
 * Drive) are exposed through getters. onCreate inflates the layout, binds every view and fills in
 * state read at that moment: the linked Dropbox account and lock icon, the last Dropbox backup
 * time, and the stored Google Drive account. The Gmail and Google Drive rows are hidden according
 * to constructor flags, and a visible Google Drive row carries a new badge until AppSettings
 * reports state 1. dismiss records that badge as seen and then notifies the handler passed to the
 * constructor.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.dropbox.DropboxAccount;
import com.dralavia.HXCperiodcalendar.dropbox.DropboxBackupTime;

/**
 * @Description: 备份恢复对话框
 */
public final class BackupRestoreDialog extends Dialog {

    /**
     * Every view field is assigned only in onCreate, so these fields and the getters return null
     * until the dialog has been created.
     */
    private RelativeLayout local_layout, dropbox_layout, gmail_layout, cloud_layout, help_layout;
    private TextView dropbox_account_name, dropbox_time, gd_title, google_drive_account_name;
    private ImageView dropbox_auth_status, gmail_line;
    private TextView title;
    private LinearLayout dropbox_time_layout;
    private TextView dropbox_time_tip;
    /**
     * Set once by the constructor: false hides the row and its divider in onCreate, and
     * showGoogleDrive also decides whether dismiss updates the badge state.
     */
    private boolean showGmail;
    private boolean showGoogleDrive;
    private RelativeLayout google_drive_layout;
    /** Google Drive授权标识 */
    private ImageView google_drive_auth_status;
    /** Google Drive分隔线 */
    private ImageView google_drive_line;
    /** 上下文 */
    private Context context;
    /** 消息处理 */
    private Handler handler;

    /**
     * @Description: 获取Dropbox备份按钮组件
     */
    public final RelativeLayout getDropboxLayout() {
        return dropbox_layout;
    }

    /**
     * @Description: 获取Dropbox授权状态图标组件
     */
    public final ImageView getDropboxAuthStatus() {
        return dropbox_auth_status;
    }

    /**
     * @Description: 获取本地备份按钮组件
     */
    public final RelativeLayout getLocalLayout() {
        return local_layout;
    }

    /**
     * @Description: 获取Gmail备份按钮组件
     */
    public final RelativeLayout getGmailLayout() {
        return gmail_layout;
    }

    /**
     * @Description: 获取云备份按钮组件
     */
    public final RelativeLayout getCloudLayout() {
        return cloud_layout;
    }

    /**
     * @Description: 获取帮助按钮组件
     */
    public final RelativeLayout getHelpLayout() {
        return help_layout;
    }

    /**
     * @Description: 获取Google Drive备份按钮组件
     */
    public final RelativeLayout getGoogleDriveLayout() {
        return google_drive_layout;
    }

    /**
     * @Description: 获取Google Drive授权状态图标组件
     */
    public final ImageView getGoogleDriveAuthStatus() {
        return google_drive_auth_status;
    }

    /**
     * @Description: 构造函数，初始化备份恢复对话框
     */
    public BackupRestoreDialog(Context context, boolean showGmail, boolean showGDrive, Handler handler) {
        // R.style.dialog themes the window; the handler kept here receives message 19 on every
        // dismiss.
        super(context, R.style.dialog);
        this.context = context;
        this.showGmail = showGmail;
        this.showGoogleDrive = showGDrive;
        this.handler = handler;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up only after setContentView, because findViewById returns null
        // before the layout is set.
        setContentView(R.layout.setting_backup_restore_dialog);
        title = (TextView) findViewById(R.id.backup_restore_title);
        dropbox_layout = (RelativeLayout) findViewById(R.id.dropbox_layout);
        dropbox_account_name = (TextView) findViewById(R.id.dropbox_account_name);
        dropbox_time_layout = (LinearLayout) findViewById(R.id.dropbox_time_layout);
        dropbox_time_tip = (TextView) findViewById(R.id.dropbox_time_tip);
        dropbox_time = (TextView) findViewById(R.id.dropbox_time);
        local_layout = (RelativeLayout) findViewById(R.id.local_layout);
        gmail_layout = (RelativeLayout) findViewById(R.id.gmail_layout);
        gmail_line = (ImageView) findViewById(R.id.gmail_line);
        cloud_layout = (RelativeLayout) findViewById(R.id.cloud_layout);
        help_layout = (RelativeLayout) findViewById(R.id.help_layout);
        dropbox_auth_status = (ImageView) findViewById(R.id.dropbox_auth_status);
        google_drive_layout = (RelativeLayout) findViewById(R.id.google_drive_layout);
        gd_title = (TextView) findViewById(R.id.gd_title);
        google_drive_account_name = (TextView) findViewById(R.id.google_drive_account_name);
        google_drive_auth_status = (ImageView) findViewById(R.id.google_drive_auth_status);
        google_drive_line = (ImageView) findViewById(R.id.google_drive_line);


        title.setText(R.string.backup_to);

        //Dropbox认证状态
        DropboxAccount mDBAccount = new DropboxAccount(context);
        // Only a linked account makes the name visible and swaps in the lock image; otherwise both
        // keep what the layout declares.
        if (mDBAccount.isLinked()) {
            dropbox_account_name.setVisibility(View.VISIBLE);
            dropbox_account_name.setText(mDBAccount.getAccountName());
            dropbox_auth_status.setImageResource(R.drawable.btn_dropbox_lock);
        }
        long lastDropboxBackupTime = DropboxBackupTime.getLastBackupTime(context);
        // A stored time of 0 leaves the time row as the layout declares; any other value is shown
        // formatted.
        if (lastDropboxBackupTime != 0) {
            dropbox_time_layout.setVisibility(View.VISIBLE);
            dropbox_time_tip.setText(R.string.dropbox_last_backup);
            // The context is cast to BaseActivity for its locale, so this line requires a
            // BaseActivity whenever a backup time exists.
            dropbox_time.setText(DateUtil.formatDate(context, lastDropboxBackupTime, ((BaseActivity) context).locale));
        }
        // GONE removes the row and its divider from layout entirely instead of leaving blank
        // space.
        if (!showGmail) {
            gmail_layout.setVisibility(View.GONE);
            gmail_line.setVisibility(View.GONE);
        }
        if (!showGoogleDrive) {
            google_drive_layout.setVisibility(View.GONE);
            google_drive_line.setVisibility(View.GONE);
        } else {
            // Any state other than 1 puts icon_new to the right of the title with 10 px padding;
            // dismiss later marks it shown.
            if (AppSettings.getGoogleDriveNewState(context) != 1) {
                gd_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_new, 0);
                gd_title.setCompoundDrawablePadding(10);
            }
        }

        //Google Drive认证状态
        String account = AppSettings.getDriveAccount(context);
        // A non-empty stored account counts as linked and reuses the Dropbox lock image; this runs
        // even when the Google Drive row is hidden.
        if (!account.equals("")) {
            google_drive_account_name.setVisibility(View.VISIBLE);
            google_drive_account_name.setText(account);
            google_drive_auth_status.setImageResource(R.drawable.btn_dropbox_lock);
        }
    }

    @Override
    public final void dismiss() {
        // An IllegalArgumentException from super.dismiss is logged instead of thrown, so the badge
        // update and handler message below still run.
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            EventTracker.logException(context, "BackupDialog", e, true);
        }
        // The badge is marked seen only if the Google Drive row was shown and its state is not yet
        // 1.
        if (showGoogleDrive) {
            if (AppSettings.getGoogleDriveNewState(context) != 1) {
                AppSettings.markGoogleDriveNewShown(context);
            }
        }
        // Message 19 goes to the handler on every dismiss, whether or not super.dismiss succeeded.
        handler.sendEmptyMessage(19);
    }
}
