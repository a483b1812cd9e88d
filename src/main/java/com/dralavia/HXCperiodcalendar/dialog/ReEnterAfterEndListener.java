/*
 * Re-enter button of the too-long tip: opens a new edit dialog for the same record, which reloads
 * stored values, so the rejected count is not kept.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;

/**
 * 长度超过最大长度提示按钮监听
 */
final class ReEnterAfterEndListener implements DialogInterface.OnClickListener {
    final PeriodEditDialog owner;

    ReEnterAfterEndListener(PeriodEditDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PeriodEditDialog ped = new PeriodEditDialog(owner.context, owner.adapter, owner.position);
        ped.setCanceledOnTouchOutside(false);
        ped.show();
    }
}
