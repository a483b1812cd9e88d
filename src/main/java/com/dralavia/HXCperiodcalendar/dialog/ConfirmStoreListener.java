/*
 * Click handler for a CorruptFileDialog button that sends the user to this app's store listing. It
 * tries IntentHelper's market intent first and, if no activity can handle it, uses the fallback
 * intent. It then dismisses the dialog.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.IntentHelper;

final class ConfirmStoreListener implements android.content.DialogInterface.OnClickListener {
    final CorruptFileDialog owner;

    ConfirmStoreListener(CorruptFileDialog corruptFileDialog) {
        owner = corruptFileDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            Context context = owner.context;
            Context context1 = owner.context;
            context.startActivity(IntentHelper.createMarketIntent("http://play.google.com/store/apps/details?id=com.dralavia.HXCperiodcalendar"));
        } catch (ActivityNotFoundException anfe) {
            Context context2 = owner.context;
            Context context3 = owner.context;
            context2.startActivity(IntentHelper.createFallbackIntent("http://play.google.com/store/apps/details?id=com.dralavia.HXCperiodcalendar"));
        }
        // Reached after either branch, so the dialog closes whichever intent was used.
        dialog.dismiss();
    }
}
