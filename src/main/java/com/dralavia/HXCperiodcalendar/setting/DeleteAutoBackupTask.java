/*
 * Runs on the thread started by DeleteAutoBackupClickListener and reaches the activity through
 * that listener. It deletes files whose names end in .auto.pc from the directories given by two
 * PathHelper.getBackupPath calls. It then posts message 1 so the handler can close the progress
 * dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import java.io.File;

import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;

/** 删除两个备份目录中以 .auto.pc 结尾的自动备份文件，完成后发送消息 1。 */
final class DeleteAutoBackupTask implements Runnable {
    final DeleteAutoBackupClickListener owner;

    DeleteAutoBackupTask(DeleteAutoBackupClickListener owner) {
        this.owner = owner;
    }

    public final void run() {
        String backupPath = PathHelper.getBackupPath(owner.activity);
        String externalPath = PathHelper.getBackupPath(owner.activity);
        File backupDir = new File(backupPath);
        File externalDir = new File(externalPath);
        File list[];
        if (backupDir.exists()) {
            list = backupDir.listFiles();
            // listFiles returns null when the path is not a readable directory, and in that case
            // this pass is skipped.
            if (list != null) {
                File backupFiles[] = list;
                int i = backupFiles.length;
                int j = 0;
                while (j < i) {
                    File backupFile = backupFiles[j];
                    // The suffix match is case-sensitive, and a failed delete is ignored.
                    if (backupFile.getName().endsWith(".auto.pc"))
                        backupFile.delete();
                    j++;
                }
            }
        }
        if (externalDir.exists()) {
            list = externalDir.listFiles();
            if (list != null) {
                File externalFiles[] = list;
                int k = externalFiles.length;
                for (int l = 0; l < k; l++) {
                    File externalFile = externalFiles[l];
                    if (externalFile.getName().endsWith(".auto.pc"))
                        externalFile.delete();
                }
            }
        }
        // This message is sent however many files were found, including none.
        owner.activity.handler.sendEmptyMessage(1);
    }
}
