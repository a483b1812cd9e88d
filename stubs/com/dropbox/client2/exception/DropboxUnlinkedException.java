// Stand-in for the old Dropbox SDK v1's com.dropbox.client2.exception.DropboxUnlinkedException
// (not served).
package com.dropbox.client2.exception;

/**
 * Thrown by a DropboxAPI call while its session is not linked.
 */
public class DropboxUnlinkedException extends DropboxException {
    public DropboxUnlinkedException() {
        super("session not linked");
    }
}
