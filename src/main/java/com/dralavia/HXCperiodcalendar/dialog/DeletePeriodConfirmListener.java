/*
 * Runs when deleting a normal period record is confirmed, reaching the edit dialog through the
 * remove listener's owner.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.LogActivity;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;

final class DeletePeriodConfirmListener implements DialogInterface.OnClickListener {
    final RemoveClickListener2 owner;

    DeletePeriodConfirmListener(RemoveClickListener2 listener) {
        owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DateUtil.deletePeriod(owner.owner.context, owner.owner.period);
        // Services restart after the delete, and the context must be a LogActivity for the list
        // refresh that follows.
        ServiceStarter.startServices(owner.owner.context);
        ((LogActivity) owner.owner.context).updateView();
        owner.owner.dismiss();
    }
}
