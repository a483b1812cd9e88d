package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;

final class SecurityCancelListener implements DialogInterface.OnClickListener {
    final SecurityActivity activity;

    SecurityCancelListener(SecurityActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to startLoadingTask (mail a data export to support). This listener keeps no state of its own.
     */
    public final void onClick(DialogInterface dialog, int which) {
        SecurityActivity.startLoadingTask(this.activity);
    }
}
