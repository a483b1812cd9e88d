/*
 * Shows the first-run dialog: it loads the new-user layout, writes default settings in a fixed
 * order, and wires the new-user button, the restore button and cancellation to their listeners. If
 * any setup step throws, the exception is logged and a corrupt-file dialog is shown instead.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.os.Handler;
import android.widget.LinearLayout;

import com.dralavia.HXCperiodcalendar.MainActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

public final class NewUserDialog {
    public void show(final MainActivity activity, final Handler mHandler) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // show() runs first so that the AlertDialog sets up its window before the custom layout
        // replaces the content.
        dialog.show();
        try {
            dialog.getWindow().setContentView(R.layout.new_user_dialog);
            AppSettings.initSettings(activity);
            AppSettings.initReminders(activity);
            AppSettings.initPeriodInfo(activity);
            AppSettings.initNotifications(activity);
            AppSettings.initAppFlags(activity);
            AppSettings.initDefaultStatus(activity);
            // setStep marks progress between the two groups of init calls: 1 after the defaults, 3
            // after the backup state.
            AppSettings.setStep(activity, 1);

            AppSettings.initBackupState(activity);
            AppSettings.setStep(activity, 3);
        } catch (Exception e) {
            EventTracker.logException(activity, "NewUserDialog", e, true);
            CorruptFileDialog cfd = new CorruptFileDialog(activity);
            cfd.show();
            // Returning here leaves the already shown first-run dialog without its button or
            // cancel listeners.
            return;
        }

        LinearLayout btn = (LinearLayout) dialog.findViewById(R.id.btn_new_user);
        btn.setOnClickListener(new NewUserButtonListener(this, activity, mHandler, dialog));

        LinearLayout restore = (LinearLayout) dialog.findViewById(R.id.btn_index_restore);
        restore.setOnClickListener(new RestoreButtonListener(this, activity, dialog));

        dialog.setOnCancelListener(new NewUserCancelListener(this, activity));
    }
}
