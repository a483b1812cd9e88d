/*
 * Runs when deleting a pregnancy record is confirmed, with the same steps as the normal delete:
 * remove, restart services, refresh the list, close the editor.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.LogActivity;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;

final class DeletePregnantConfirmListener implements DialogInterface.OnClickListener {
    final RemoveClickListener2 owner;

    DeletePregnantConfirmListener(RemoveClickListener2 listener) {
        owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The record to delete is the edit dialog's own period, reached through the remove
        // listener.
        DateUtil.deletePeriod(owner.owner.context, owner.owner.period);
        ServiceStarter.startServices(owner.owner.context);
        ((LogActivity) owner.owner.context).updateView();
        owner.owner.dismiss();
    }
}
