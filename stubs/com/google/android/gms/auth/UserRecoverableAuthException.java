// Stand-in for Play services' com.google.android.gms.auth.UserRecoverableAuthException (not
// served), as GoogleAccountCredential 1.25.0 uses it.
package com.google.android.gms.auth;

import android.content.Intent;

/**
 * A sign-in failure the user can resolve through the intent's screen.
 */
public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
