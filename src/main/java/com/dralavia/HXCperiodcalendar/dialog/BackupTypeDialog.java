/*
 * A custom-styled dialog that inflates the backup-choice layout and exposes its rows and text
 * views so the caller can attach click handlers. The Google Drive row and its divider line are
 * hidden when the constructor flag is false. The views are looked up only in onCreate, so the
 * getters return null until the dialog has been created, normally by show().
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.R;

public final class BackupTypeDialog extends Dialog {
    private RelativeLayout dropboxLayout;
    private RelativeLayout googleDriveLayout;
    private ImageView googleDriveLine;
    private TextView laterText;
    private TextView noThanksText;
    /**
     * Fixed at construction and read once in onCreate.
     */
    private boolean showGoogleDrive;

    public final RelativeLayout getDropboxLayout() {
        return dropboxLayout;
    }

    public final RelativeLayout getGoogleDriveLayout() {
        return googleDriveLayout;
    }

    public final TextView getLaterText() {
        return laterText;
    }

    public final TextView getNoThanksText() {
        return noThanksText;
    }

    public BackupTypeDialog(Context context, boolean showGoogleDrive2) {
        super(context, R.style.dialog);
        showGoogleDrive = showGoogleDrive2;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backup_type_dialog);
        dropboxLayout = (RelativeLayout) findViewById(R.id.dropbox_layout);
        googleDriveLayout = (RelativeLayout) findViewById(R.id.google_drive_layout);
        googleDriveLine = (ImageView) findViewById(R.id.google_drive_layout_line);
        laterText = (TextView) findViewById(R.id.backup_type_later);
        noThanksText = (TextView) findViewById(R.id.backup_type_no_thx);
        // GONE rather than INVISIBLE, so the hidden row and its line take up no space.
        if (!showGoogleDrive) {
            googleDriveLayout.setVisibility(View.GONE);
            googleDriveLine.setVisibility(View.GONE);
        }
    }
}
