/*
 * Handles the OK button of the storage warning by logging an event and dismissing the dialog.
 * Unlike the disable button, it leaves the reminder flags unchanged.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class SdCardOkListener implements DialogInterface.OnClickListener {
    private final Context     context;
    final SdCardDialog dialog;

    SdCardOkListener(SdCardDialog sddialog, Context ctx) {
        dialog = sddialog;
        context = ctx;
    }

    @Override
    public final void onClick(DialogInterface dialogs, int i) {
        EventTracker.logEvent(context, "\u9996\u9875/SD\u5361\u5bf9\u8bdd\u6846/\u786e\u5b9a");
        dialogs.dismiss();
    }
}
