/*
 * Closes the edit dialog through its dismiss override, which also clears the activity's
 * dialog-showing flag.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.view.View;

/**
 * 关闭对话框监听
 */
final class CloseClickListener2 implements View.OnClickListener {
    final PeriodEditDialog owner;

    CloseClickListener2(PeriodEditDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
