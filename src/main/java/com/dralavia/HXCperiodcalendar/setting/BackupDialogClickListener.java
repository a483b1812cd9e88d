package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;
import android.content.Intent;

/** 备份位置对话框点击：0 交给 BackupActivity 处理；1 打开文件夹选择页面。 */
final class BackupDialogClickListener implements DialogInterface.OnClickListener {
    final BackupActivity activity;

    BackupDialogClickListener(BackupActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            // Only indices 0 and 1 act; any other index is ignored.
            case 0:
                activity.backupToDefaultFolder();
                break;

            case 1:
                Intent intent = new Intent(activity, FolderSelectActivity.class);
                // The lock check is skipped before FolderSelectActivity opens; its result returns
                // with request code 0.
                activity.skipNextLockCheck();
                activity.startActivityForResult(intent, 0);
                break;
        }
    }
}
