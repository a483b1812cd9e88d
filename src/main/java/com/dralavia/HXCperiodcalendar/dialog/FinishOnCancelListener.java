/*
 * Finishes the given activity when the low-memory dialog is cancelled, for example with the back
 * key, so backing out closes the screen just as OK does.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    final LowMemoryDialog owner;
    private final Activity activity;

    FinishOnCancelListener(LowMemoryDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
