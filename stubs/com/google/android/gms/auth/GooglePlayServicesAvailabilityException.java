// Stand-in for Play services' com.google.android.gms.auth.GooglePlayServicesAvailabilityException
// (not served), as GoogleAccountCredential 1.25.0 uses it.
package com.google.android.gms.auth;

import android.content.Intent;

/**
 * Play services missing or out of date.
 */
public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
    private final int connectionStatusCode;

    public GooglePlayServicesAvailabilityException(int connectionStatusCode, String message, Intent intent) {
        super(message, intent);
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
