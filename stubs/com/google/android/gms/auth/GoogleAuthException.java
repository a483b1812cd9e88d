// Stand-in for Play services' com.google.android.gms.auth.GoogleAuthException (not served), as
// GoogleAccountCredential 1.25.0 uses it.
package com.google.android.gms.auth;

/**
 * A sign-in failure.
 */
public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
