/*
 * A themed dialog of restore rows. onCreate inflates the layout, looks up its views and fills in
 * state: the Dropbox account and lock icon when linked, and the last restore time when one is
 * stored. It also sets up the Google Drive row, which is hidden or marked new depending on
 * showGoogleDrive and its stored state. The getters hand rows and status icons to outside code and
 * return null until onCreate has run. dismiss records that the Google Drive badge was seen and
 * then sends message 19 to the handler.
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
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.dropbox.DropboxAccount;
import com.dralavia.HXCperiodcalendar.dropbox.DropboxBackupTime;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

public final class RestoreDialog extends Dialog {

    private TextView title;
    private RelativeLayout dropboxLayout;
    private TextView dropboxAccountName;
    private LinearLayout dropboxTimeLayout;
    private TextView dropboxTimeTip;
    private TextView dropboxTime;
    private RelativeLayout localLayout;
    private RelativeLayout gmailLayout;
    private RelativeLayout cloudLayout;
    private RelativeLayout helpLayout;
    private RelativeLayout googleDriveLayout;
    private ImageView dropboxAuthStatus;
    private ImageView googleDriveAuthStatus;
    private TextView googleDriveTitle;
    private TextView googleDriveAccountName;
    private ImageView googleDriveLine;
    /**
     * Set once in the constructor. It decides whether the Google Drive row appears and whether
     * dismiss records its badge as seen.
     */
    private boolean showGoogleDrive;

    private Context context;
    private Handler handler;

    public final RelativeLayout getDropboxLayout() {
        return dropboxLayout;
    }

    public final ImageView getDropboxAuthStatus() {
        return dropboxAuthStatus;
    }

    public final RelativeLayout getLocalLayout() {
        return localLayout;
    }

    public final RelativeLayout getGmailLayout() {
        return gmailLayout;
    }

    public final RelativeLayout getCloudLayout() {
        return cloudLayout;
    }

    public final RelativeLayout getHelpLayout() {
        return helpLayout;
    }

    public final RelativeLayout getGoogleDriveLayout() {
        return googleDriveLayout;
    }

    public final ImageView getGoogleDriveAuthStatus() {
        return googleDriveAuthStatus;
    }

    public RestoreDialog(Context context, boolean showGoogleDrive, Handler dialogHandler) {
        // R.style.dialog is applied as the theme. Views are looked up in onCreate, not here.
        super(context, R.style.dialog);
        this.context = context;
        this.showGoogleDrive = showGoogleDrive;
        handler = dialogHandler;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_backup_restore_dialog);

        title = (TextView) findViewById(R.id.backup_restore_title);
        dropboxLayout = (RelativeLayout) findViewById(R.id.dropbox_layout);
        dropboxAccountName = (TextView) findViewById(R.id.dropbox_account_name);
        dropboxTimeLayout = (LinearLayout) findViewById(R.id.dropbox_time_layout);
        dropboxTimeTip = (TextView) findViewById(R.id.dropbox_time_tip);
        dropboxTime = (TextView) findViewById(R.id.dropbox_time);
        localLayout = (RelativeLayout) findViewById(R.id.local_layout);
        gmailLayout = (RelativeLayout) findViewById(R.id.gmail_layout);
        cloudLayout = (RelativeLayout) findViewById(R.id.cloud_layout);
        helpLayout = (RelativeLayout) findViewById(R.id.help_layout);
        dropboxAuthStatus = (ImageView) findViewById(R.id.dropbox_auth_status);
        googleDriveLayout = (RelativeLayout) findViewById(R.id.google_drive_layout);
        googleDriveTitle = (TextView) findViewById(R.id.gd_title);
        googleDriveAccountName = (TextView) findViewById(R.id.google_drive_account_name);
        googleDriveAuthStatus = (ImageView) findViewById(R.id.google_drive_auth_status);
        googleDriveLine = (ImageView) findViewById(R.id.google_drive_line);

        title.setText(R.string.restore_from);
        DropboxAccount temp = new DropboxAccount(context);
        // Without a link, the account name keeps its layout visibility and the icon is left
        // unchanged.
        if (temp.isLinked()) {
            dropboxAccountName.setVisibility(View.VISIBLE);
            dropboxAccountName.setText(temp.getAccountName());
            dropboxAuthStatus.setImageResource(R.drawable.btn_dropbox_lock);
        }
        long restoreTime = DropboxBackupTime.getLastRestoreTime(context);
        // 0 means no restore time is stored, which leaves the time row as the layout defines it.
        // Formatting casts the context to BaseActivity for its locale, so the context must be a
        // BaseActivity once a time exists.
        if (restoreTime != 0) {
            dropboxTimeLayout.setVisibility(View.VISIBLE);
            dropboxTimeTip.setText(R.string.dropbox_last_restore);
            dropboxTime.setText(AppSettings.dateUtil.formatDate(
                    context, restoreTime, ((BaseActivity) context).locale));
        }
        if (!showGoogleDrive) {
            googleDriveLayout.setVisibility(View.GONE);
            googleDriveLine.setVisibility(View.GONE);
        } else {
            // Any state other than 1 shows the new icon to the right of the title, with 10 pixels
            // of padding.
            if (AppSettings.getGoogleDriveNewState(context) != 1) {
                googleDriveTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_new,
                        0);
                googleDriveTitle.setCompoundDrawablePadding(10);
            }
        }
        String gdAccount = AppSettings.getDriveAccount(context);
        // getDriveAccount must not return null; an empty string means no account. This runs
        // whatever showGoogleDrive is, but when the row is gone, the text is hidden with it.
        if (!gdAccount.equals("")) {
            googleDriveAccountName.setVisibility(View.VISIBLE);
            googleDriveAccountName.setText(gdAccount);
            googleDriveAuthStatus.setImageResource(R.drawable.btn_dropbox_lock);
        }
    }

    @Override
    public final void dismiss() {
        // A failing super.dismiss is logged instead of thrown, so the badge update and the handler
        // message below still run.
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            EventTracker.logException(context, "RestoreDialog", e, true);
        }

        // Because the badge is marked here, it keeps appearing until the dialog is dismissed once
        // with Google Drive shown.
        if (showGoogleDrive) {
            if (AppSettings.getGoogleDriveNewState(context) != 1) {
                AppSettings.markGoogleDriveNewShown(context);
            }
        }
        // Sent even when super.dismiss failed with an IllegalArgumentException.
        handler.sendEmptyMessage(19);
    }
}
