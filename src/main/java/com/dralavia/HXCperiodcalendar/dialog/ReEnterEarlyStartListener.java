/*
 * Re-enter button of the too-early start tip: opens a new editor at the same position that an
 * outside touch cannot dismiss, starting from the stored date.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;

/**
 * 开始日期过早提示按钮监听
 */
final class ReEnterEarlyStartListener implements DialogInterface.OnClickListener {
    final PeriodEditDialog owner;

    ReEnterEarlyStartListener(PeriodEditDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PeriodEditDialog ped = new PeriodEditDialog(owner.context, owner.adapter, owner.position);
        ped.setCanceledOnTouchOutside(false);
        ped.show();
    }
}
