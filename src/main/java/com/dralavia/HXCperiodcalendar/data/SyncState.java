/*
 * Keeps the Dropbox link and sync flags, the access token and listed entries in one lazily created
 * object that callers read and write through its public fields.
 */
package com.dralavia.HXCperiodcalendar.data;

import com.dropbox.client2.DropboxAPI;

import java.util.List;

public final class SyncState {
    /**
     * This field is public, so callers can also replace or clear the instance that getInstance
     * returns.
     */
    public static SyncState syncState = null;

    public boolean dropboxLinked = false;
    public boolean syncEnabled = false;
    public String accessToken = "";
    public List<DropboxAPI.Entry> entries = null;
    public boolean uploading = false;
    public boolean downloading = false;
    public boolean autoSync = true;
    public boolean syncFailed = false;

    public static SyncState getInstance() {
        if (syncState == null) {
            syncState = new SyncState();
        }
        return syncState;
    }

}
