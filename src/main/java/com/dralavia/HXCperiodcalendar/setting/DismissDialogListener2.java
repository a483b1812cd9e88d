/*
 * Closes the dialog it is attached to on any click, whatever the button, by calling dismiss on the
 * dialog passed in.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final FileSelectActivity activity;

    DismissDialogListener2(FileSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
