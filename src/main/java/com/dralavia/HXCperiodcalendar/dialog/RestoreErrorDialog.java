/*
 * Shows an alert saying the backup cannot be restored. Its update button goes to the store through
 * StoreLinkClickListener, and its cancel button returns to MainActivity through
 * RestoreCancelListener2. Both buttons finish the calling activity.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.dralavia.HXCperiodcalendar.R;

public final class RestoreErrorDialog {

    /**
     * Show restore error dialog
     */
    public final void showRestoreError(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.tip);
        builder.setMessage(R.string.cannt_restore_tip);
        builder.setPositiveButton(R.string.update, new StoreLinkClickListener(this, activity));
        builder.setNegativeButton(R.string.cancel, new RestoreCancelListener2(this, activity));
        builder.create();
        builder.show();
    }

}
