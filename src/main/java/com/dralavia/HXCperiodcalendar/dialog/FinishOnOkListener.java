/*
 * Finishes the given activity when the OK button of the low-memory dialog is pressed, so
 * acknowledging the warning always closes that screen.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnOkListener implements DialogInterface.OnClickListener {
    final LowMemoryDialog owner;
    private final Activity activity;

    FinishOnOkListener(LowMemoryDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
