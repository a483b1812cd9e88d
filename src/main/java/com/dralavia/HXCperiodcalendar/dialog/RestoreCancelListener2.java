/*
 * Cancel handler of the restore-error alert. It starts MainActivity and finishes the current
 * activity, so Back does not return to the activity that showed the error.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.MainActivity;

final class RestoreCancelListener2 implements DialogInterface.OnClickListener {
    final RestoreErrorDialog owner;
    private final Activity activity;

    RestoreCancelListener2(RestoreErrorDialog restoreErrorDialog, Activity activity2) {
        owner = restoreErrorDialog;
        activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent tIntent = new Intent(activity, MainActivity.class);
        ((BaseActivity) activity).skipNextLockCheck();
        activity.startActivity(tIntent);
        activity.finish();
        dialog.dismiss();
    }
}
