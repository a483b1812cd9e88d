/*
 * Dialog button listener that only dismisses its dialog; the activity reference it keeps is not
 * read.
 */
package com.dralavia.HXCperiodcalendar.dropbox;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final DropboxActivity activity;

    DismissListener(DropboxActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.dismiss();
    }
}
