package com.dralavia.HXCperiodcalendar.setting;

import com.dropbox.client2.DropboxAPI;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.dropbox.DropboxBackupTime;

import java.util.List;

/**
 * Lists the Dropbox backups into SyncState.entries for DropboxFileActivity. Replies with what 11
 * (arg1 1 found, 4 none), or what 14 when Dropbox needs a new sign-in.
 */
final class DropboxRestoreFetchRunnable implements Runnable {

    final BackupActivity activity;

    DropboxRestoreFetchRunnable(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        Object[] objects = DropboxBackupTime.listBackups(activity, activity.dropboxManager.getApi());
        if (objects[1].equals("null")) {
            activity.handler.sendEmptyMessage(14);
            return;
        }
        List<DropboxAPI.Entry> list = (List<DropboxAPI.Entry>) objects[0];
        SyncState.getInstance().entries = list;
        activity.handler.obtainMessage(11, list.size() > 0 ? 1 : 4, 0).sendToTarget();
    }
}
