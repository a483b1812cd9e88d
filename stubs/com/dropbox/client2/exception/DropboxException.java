// Stand-in for the old Dropbox SDK v1's com.dropbox.client2.exception.DropboxException (not served).
package com.dropbox.client2.exception;

/**
 * Any failure of a DropboxAPI call.
 */
public class DropboxException extends Exception {
    public DropboxException(String message) {
        super(message);
    }

    public DropboxException(Throwable cause) {
        super(cause);
    }
}
