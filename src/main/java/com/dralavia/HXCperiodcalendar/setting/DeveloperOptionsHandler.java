/*
 * Handles DeveloperOptionsActivity messages on the thread whose Looper was current at
 * construction. Message 1 from DeleteAutoBackupTask dismisses the progress dialog if it is showing
 * and shows a toast. Other codes are ignored.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** DeveloperOptionsActivity 消息处理器。msg.what==1 时关闭进度框、显示 Toast。 */
final class DeveloperOptionsHandler extends Handler {
    final DeveloperOptionsActivity activity;

    DeveloperOptionsHandler(DeveloperOptionsActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The null check covers message 1 arriving when no dialog was ever created.
                if (activity.progressDialog != null && activity.progressDialog.isShowing())
                    activity.progressDialog.dismiss();
                Toast.makeText(activity, "备份文件夹已删除", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
