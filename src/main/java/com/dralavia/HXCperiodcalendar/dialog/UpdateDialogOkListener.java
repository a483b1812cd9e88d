/*
 * Update-button handler that stores the offered version and opens the JSON's market URL through
 * IntentHelper. It uses the fallback intent when no activity handles the first, and then resets
 * the update-later flag to 0.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.crashreport.IntentHelper;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class UpdateDialogOkListener implements DialogInterface.OnClickListener {
    final UpdateDialog owner;
    private final Context context;
    private final int updateVer;
    private final String updateUrl;

    UpdateDialogOkListener(UpdateDialog updateDialog, Context context2, int updateVer2, String updateUrl2) {
        owner = updateDialog;
        context = context2;
        updateVer = updateVer2;
        updateUrl = updateUrl2;
    }

    @Override
    public final void onClick(DialogInterface arg0, int which) {
        // The version is saved before launching, so it stays recorded even if both intents fail to
        // start.
        AppSettings.setUpdateVersion(context, updateVer);
        try {
            Context context2 = context;
            Context context3 = context;
            context2.startActivity(IntentHelper.createMarketIntent(updateUrl));
        } catch (ActivityNotFoundException anfe) {
            Context context4 = context;
            Context context5 = context;
            context4.startActivity(IntentHelper.createFallbackIntent(updateUrl));
        }
        AppSettings.setUpdateLater(context, 0);
    }
}
