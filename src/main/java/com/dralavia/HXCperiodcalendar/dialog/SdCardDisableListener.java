/*
 * Handles the disable-notification button. It clears four reminder bits, saves the result, opens
 * the cycle reminder screen and dismisses the dialog.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.notification.NotificationCycleReminderActivity;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class SdCardDisableListener implements DialogInterface.OnClickListener {
    final SdCardDialog sdCardDialog;
    private final Context     context;

    SdCardDisableListener(SdCardDialog sddialog, Context ctx) {
        sdCardDialog = sddialog;
        context = ctx;
    }

    @Override
    public final void onClick(DialogInterface dialogs, int i) {
        EventTracker.logEvent(context, "\u9996\u9875/SD\u5361\u5bf9\u8bdd\u6846/\u5173\u95ed\u901a\u77e5");
        // 清除通知标志位 0x1、0x2、0x4、0x40
        int flags = AppSettings.getReminderFlags(context);
        // Each mask is the complement of a single bit, so flags 0x4B becomes 0x08. All other bits
        // are kept, and a value with none of the four bits set is saved unchanged.
        flags &= -2;
        flags &= -3;
        flags &= -5;
        flags &= -65;
        AppSettings.setReminderFlags(context, flags);
        Intent intent = new Intent(context, NotificationCycleReminderActivity.class);
        ((BaseActivity)context).skipNextLockCheck();
        context.startActivity(intent);
        dialogs.dismiss();
    }
}
