/*
 * Handles a cancel (back key or outside touch) of the menses confirmation dialog by reopening the
 * CycleSettingDialog with the stored activity and handler, then dismissing the cancelled dialog;
 * nothing is saved.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;
import android.os.Handler;

import com.dralavia.HXCperiodcalendar.MainActivity;

/**
 * 新用户设置取消事件的监听器
 */
final class CancelDialogListener implements DialogInterface.OnCancelListener {
    /** 外部类引用 */
    final CycleSettingDialog cycleSettingDialog;
    /** 主活动 */
    private final MainActivity activity;
    /** 消息处理器 */
    private final Handler handler;

    CancelDialogListener(CycleSettingDialog cycleSettingDialog, MainActivity activity, Handler handler) {
        this.cycleSettingDialog = cycleSettingDialog;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Reopening comes before dismissing, so the user lands back on the input step.
        cycleSettingDialog.show(activity, handler);
        dialog.dismiss();
    }
}
