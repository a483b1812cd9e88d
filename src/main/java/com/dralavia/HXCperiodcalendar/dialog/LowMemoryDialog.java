/*
 * Shows a low-memory tip with msg inserted into the phone_memery_low text; both OK and cancel
 * finish the activity.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

public final class LowMemoryDialog {
    /**
     * Returns true once the dialog is shown. Any exception while building or showing it is logged
     * under the tag MemeryLowDialog, and false is returned so the caller can react.
     */
    public boolean show(final Activity activity, String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.tip));
            builder.setMessage(activity.getString(R.string.phone_memery_low, msg));

            builder.setPositiveButton(R.string.ok, new FinishOnOkListener(this, activity));
            builder.setOnCancelListener(new FinishOnCancelListener(this, activity));
            builder.create();
            builder.show();
            return true;

        } catch (Exception e) {
            EventTracker.logException(activity, "MemeryLowDialog", e, false);
            e.printStackTrace();
            return false;
        }
    }
}
