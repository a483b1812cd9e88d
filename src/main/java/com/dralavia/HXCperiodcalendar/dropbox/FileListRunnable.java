/*
 * Worker-thread job that fetches the list of Dropbox backups and stores it in SyncState.entries.
 * It sends 3 when the list has entries and 4 when it is null or empty. When authentication must be
 * redone, it sends 6 and sets pendingAction 3.
 */
package com.dralavia.HXCperiodcalendar.dropbox;

import com.dropbox.client2.DropboxAPI;
import com.dralavia.HXCperiodcalendar.data.SyncState;

import java.util.List;

final class FileListRunnable implements Runnable {
    final DropboxActivity activity;

    FileListRunnable(DropboxActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        final DropboxBackupTime dbt = new DropboxBackupTime();
        // listBackups returns a pair: index 0 holds the entry list (an unchecked cast), index 1 a
        // status string where "null" means re-authentication is needed.
        final Object[] objects = DropboxBackupTime.listBackups(activity, activity.dropboxSession.getApi());
        final List<DropboxAPI.Entry> list = (List<DropboxAPI.Entry>) objects[0];
        SyncState.getInstance().entries = list;
        String valid = (String) objects[1];
        // valid is dereferenced here, so objects[1] must never be null.
        if (valid.equals("null")) {
            activity.pendingAction = 3;
            activity.handler.sendEmptyMessage(6);
        }
        else {
            if ((SyncState.getInstance().entries != null)
                        && (SyncState.getInstance().entries.size() > 0)) {
                // Message 3 makes ResultHandler open DropboxFileActivity, which reads the entries
                // stored above.
                activity.handler.sendEmptyMessage(3);
            }
            else {
                activity.handler.sendEmptyMessage(4);
            }
        }
    }
}
