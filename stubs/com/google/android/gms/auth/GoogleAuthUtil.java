// Stand-in for Play services' com.google.android.gms.auth.GoogleAuthUtil (not served): sign-in
// always succeeds and gives a token for the chosen account.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

/**
 * OAuth2 tokens, as GoogleAccountCredential 1.25.0 asks for them. The token is "token-" plus the
 * account name; the stand-in Drive server takes any token.
 */
public class GoogleAuthUtil {
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (accountName == null) {
            throw new GoogleAuthException("no account chosen");
        }
        return "token-" + accountName;
    }

    /** Nothing to forget: the next getToken gives the same token. */
    public static void invalidateToken(Context context, String token) {
    }
}
