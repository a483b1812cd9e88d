/*
 * Shows a warning with an OK button and a button that turns off notifications, but only when the
 * stored reminder flags are above zero. It returns the shown dialog, or null when it shows
 * nothing, so callers must check for null.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

public final class SdCardDialog {
    public final AlertDialog showSdCardDialog(Context context) {
        if (AppSettings.getReminderFlags(context) > 0) {
            EventTracker.logEvent(context, "\u9996\u9875/SD\u5361\u5bf9\u8bdd\u6846");
            // The warning is marked as shown before the dialog is built, so it stays marked even
            // if showing fails.
            AppSettings.markSdCardWarningShown(context);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.tip);
            builder.setMessage(R.string.on_sdcard_tip);
            builder.setPositiveButton(R.string.ok, new SdCardOkListener(this, context));
            builder.setNegativeButton(R.string.disable_notification, new SdCardDisableListener(this, context));
            builder.create();
            return builder.show();
        }
        return null;
    }
}
