/*
 * Handles the choice made in LogActivity's pregnancy dialog. Item 0 opens PregnancyActivity for a
 * result under request code 1. Item 1 asks for confirmation before DeletePregnancyListener removes
 * the pregnancy.
 */
package com.dralavia.HXCperiodcalendar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dralavia.HXCperiodcalendar.setting.PregnancyActivity;

final class PregnancyDialogListener implements DialogInterface.OnClickListener {

    final LogActivity activity;

    PregnancyDialogListener(LogActivity logActivity) {
        this.activity = logActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog flag is cleared for every choice, including ones that do nothing.
        this.activity.dialogShowing = false;
        switch (i) {
            case 0:
                this.activity.startActivityForResult(new Intent(this.activity, PregnancyActivity.class), 1);
                this.activity.skipNextLockCheck();
                dialogInterface.dismiss();
                return;
            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle(this.activity.getString(R.string.tip));
                builder.setMessage(this.activity.getString(R.string.delete_pregnancy_tip));
                // The confirm listener receives this object and reaches LogActivity through its
                // activity field.
                builder.setPositiveButton(this.activity.getString(R.string.delete), new DeletePregnancyListener(this));
                // With a null listener, the cancel button only closes the confirmation dialog.
                builder.setNegativeButton(this.activity.getString(R.string.cancel), null);
                builder.create().show();
                // The choice dialog closes right away, while the confirmation dialog stays open on
                // its own.
                dialogInterface.dismiss();
                return;
            default:
                return;
        }
    }
}
