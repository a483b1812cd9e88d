/*
 * Handles the previous-step button of the menses confirmation dialog by reopening the
 * CycleSettingDialog with the stored activity and handler, then dismissing the current dialog;
 * nothing is saved.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;
import android.os.Handler;

import com.dralavia.HXCperiodcalendar.MainActivity;

/**
 * "上一步"按钮的对话框监听
 */
final class PreviousStepListener implements DialogInterface.OnClickListener {
    /** 外部类引用 */
    final CycleSettingDialog cycleSettingDialog;
    /** 主活动 */
    private final MainActivity activity;
    /** 消息处理器 */
    private final Handler handler;

    PreviousStepListener(CycleSettingDialog cycleSettingDialog, MainActivity activity, Handler handler) {
        this.cycleSettingDialog = cycleSettingDialog;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Same reopen-then-dismiss order as CancelDialogListener, so cancelling and this button
        // lead to the same place.
        cycleSettingDialog.show(activity, handler);
        dialog.dismiss();
    }
}
