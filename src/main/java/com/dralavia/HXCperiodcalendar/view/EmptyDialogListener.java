/*
 * Answers a dialog choice with no action: onClick ignores both the dialog and the chosen index,
 * and host is only stored.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener
{
    final NoteItemBuilder host;
    EmptyDialogListener(NoteItemBuilder host){
        this.host = host;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }

}
