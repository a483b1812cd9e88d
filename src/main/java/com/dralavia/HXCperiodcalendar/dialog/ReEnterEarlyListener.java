/*
 * Reopens pregnancy editing after a too-early warning by building a new dialog with the same
 * context, adapter and position; a tap outside will not close it.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;

final class ReEnterEarlyListener implements DialogInterface.OnClickListener {
    final PregnancyEditDialog pregnancyEditDialog;

    ReEnterEarlyListener(PregnancyEditDialog pregnancyEditDialog) {
        this.pregnancyEditDialog = pregnancyEditDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        PregnancyEditDialog fd = new PregnancyEditDialog(pregnancyEditDialog.activity, pregnancyEditDialog.periodList, pregnancyEditDialog.position);
        fd.setCanceledOnTouchOutside(false);
        fd.show();
    }
}
