/*
 * Handles the confirm button of the first-run cycle input dialog in two stages: parse, range-check
 * and save the cycle length, then do the same for the period length. Any non-numeric or
 * out-of-range value shows an invalid-number toast, dismisses the dialog and reopens the
 * CycleSettingDialog through show. When both values pass, it opens a follow-up dialog about the
 * menses start, whose two buttons and cancel route to PreviousStepListener, ConfirmMensesListener
 * and CancelDialogListener, all built with the same CycleSettingDialog and handler.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.EditText;

import com.dralavia.HXCperiodcalendar.MainActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.lang.ref.WeakReference;

/**
 * 新用户设置周期数字输入的对话框监听事件
 */
final class CycleInputClickListener implements DialogInterface.OnClickListener {
    /** 外部类引用 */
    final CycleSettingDialog cycleSettingDialog;
    /** 周期长度输入框 */
    private final EditText cycleLengthInput;
    /** 消息处理器 */
    private final Handler handler;
    /** 主活动 */
    private final MainActivity activity;
    /** 经期长度输入框 */
    private final EditText periodLengthInput;

    CycleInputClickListener(CycleSettingDialog cycleSettingDialog, EditText cycleLengthInput, Handler handler, MainActivity activity, EditText periodLengthInput) {
        this.cycleSettingDialog = cycleSettingDialog;
        this.cycleLengthInput = cycleLengthInput;
        this.handler = handler;
        this.activity = activity;
        this.periodLengthInput = periodLengthInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // Text like 2a or 28.5 makes parseInt throw NumberFormatException, handled by the
            // catch below; a number such as 28 passes the 1 to 99 check, while 0 or 100 fails it.
            int cycle = Integer.parseInt(cycleLengthInput.getText().toString());
            // 校验周期长度输入范围
            if (cycle <= 0 || cycle > 99) {
                // Out-of-range input reopens the CycleSettingDialog after dismissing this dialog;
                // the return keeps the period length from being read.
                ToastHelper.showToast(new WeakReference<>(cycleSettingDialog.activity),
                        cycleSettingDialog.activity.getString(R.string.number_invalid),
                        "显示toast/新用户设置dialog/周期长度数字输入错误");
                dialog.dismiss();
                cycleSettingDialog.show(cycleSettingDialog.activity, handler);
                return;
            }

            // Stored before the period length is parsed, so a bad period length later still leaves
            // this cycle length saved and message 12 already posted.
            AppSettings.setCycleLength(cycleSettingDialog.activity, cycle);
            handler.sendEmptyMessage(12);
            dialog.dismiss();
        } catch (NumberFormatException e) {
            ToastHelper.showToast(new WeakReference<>(cycleSettingDialog.activity),
                    cycleSettingDialog.activity.getString(R.string.number_invalid),
                    "显示toast/新用户设置dialog/周期长度数字输入错误");
            dialog.dismiss();
            cycleSettingDialog.show(cycleSettingDialog.activity, handler);
            e.printStackTrace();
            return;
        }
        try {
            // Same 1 to 99 range as the cycle length: 5 passes, 120 fails.
            int length = Integer.parseInt(periodLengthInput.getText().toString());
            // 校验经期长度输入范围
            if (length <= 0 || length > 99) {
                ToastHelper.showToast(new WeakReference<>(cycleSettingDialog.activity),
                        cycleSettingDialog.activity.getString(R.string.number_invalid),
                        "显示toast/新用户设置dialog/经期长度数字输入错误");
                dialog.dismiss();
                cycleSettingDialog.show(cycleSettingDialog.activity, handler);
                return;
            }
            // Message 12 is posted a second time here, so a full success sends it twice.
            AppSettings.setPeriodLength(cycleSettingDialog.activity, length);
            handler.sendEmptyMessage(12);

            dialog.dismiss();
            // 显示经期设置确认对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(cycleSettingDialog.activity);
            builder.setTitle(R.string.main_setting);
            builder.setMessage(R.string.period_menses_setting_tip);
            // The positive button, labelled previous step, reopens the input dialog; the negative
            // button carries OK and stores the start date through ConfirmMensesListener.
            builder.setPositiveButton(R.string.previous_step,
                    new PreviousStepListener(cycleSettingDialog, cycleSettingDialog.activity, handler));
            builder.setNegativeButton(R.string.ok,
                    new ConfirmMensesListener(cycleSettingDialog, cycleSettingDialog.activity, handler));
            // Cancelling the confirmation dialog also leads back to the input dialog, via
            // CancelDialogListener.
            builder.setOnCancelListener(
                    new CancelDialogListener(cycleSettingDialog, cycleSettingDialog.activity, handler));
            builder.create();
            builder.show();
        } catch (NumberFormatException e) {
            // A non-numeric period length gets the same toast, dismiss and reopen as the cycle
            // case; the cycle length saved above is kept.
            ToastHelper.showToast(new WeakReference<>(cycleSettingDialog.activity),
                    cycleSettingDialog.activity.getString(R.string.number_invalid),
                    "显示toast/新用户设置dialog/经期长度数字输入错误");
            dialog.dismiss();
            cycleSettingDialog.show(cycleSettingDialog.activity, handler);
            e.printStackTrace();
        }
    }
}
