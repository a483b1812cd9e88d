package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;
import android.os.Handler;

import com.dralavia.HXCperiodcalendar.MainActivity;

/**
 * 设置取消事件的监听器
 */
final class SettingCancelListener implements DialogInterface.OnCancelListener {
    /** 外部类引用 */
    final CycleSettingDialog cycleSettingDialog;
    /** 主活动 */
    private final MainActivity activity;
    /** 消息处理器 */
    private final Handler handler;

    SettingCancelListener(CycleSettingDialog cycleSettingDialog, MainActivity activity, Handler handler) {
        this.cycleSettingDialog = cycleSettingDialog;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // A cancel from back or an outside touch is passed to resetIfNoUser, using the activity
        // and handler captured at construction.
        CycleSettingDialog.resetIfNoUser(cycleSettingDialog, activity, handler);
    }
}
