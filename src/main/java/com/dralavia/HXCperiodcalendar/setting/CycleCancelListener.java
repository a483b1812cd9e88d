/*
 * Clears CycleActivity.dialogShowing when the user cancels a dialog, for example with back.
 * Android does not call onCancel on a plain dismiss.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

/** CycleActivity 对话框取消事件：重置 dialogShowing 标志。 */
final class CycleCancelListener implements DialogInterface.OnCancelListener {
    final CycleActivity activity;

    CycleCancelListener(CycleActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        activity.dialogShowing = false;
    }
}
