// Stand-in for the old Dropbox SDK v1's com.dropbox.client2.android.AndroidAuthSession (not
// served): sign-in completes at once, with no browser or Dropbox app, and hands back a token pair.
package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;

/**
 * A Dropbox session. startAuthentication succeeds at once; as in the SDK, whose result lives in
 * its AuthActivity, the result is kept for the whole process, so a session made later in
 * onResume can finish it.
 */
public class AndroidAuthSession {
    private static boolean authenticated;

    private final AppKeyPair appKeyPair;
    private AccessTokenPair accessTokenPair;

    public AndroidAuthSession(AppKeyPair appKeyPair) {
        this.appKeyPair = appKeyPair;
    }

    public void startAuthentication(Context context) {
        authenticated = true;
    }

    public boolean authenticationSuccessful() {
        return authenticated;
    }

    /**
     * Links this session with a new token pair and returns the account's user id. Throws
     * IllegalStateException when no sign-in was started.
     */
    public String finishAuthentication() {
        if (!authenticated) {
            throw new IllegalStateException("authentication not completed");
        }
        authenticated = false;
        accessTokenPair = new AccessTokenPair("token-" + appKeyPair.key, "secret-" + System.currentTimeMillis());
        return "stub-user";
    }

    public AccessTokenPair getAccessTokenPair() {
        return accessTokenPair;
    }

    public void setAccessTokenPair(AccessTokenPair accessTokenPair) {
        this.accessTokenPair = accessTokenPair;
    }

    public boolean isLinked() {
        return accessTokenPair != null;
    }

    public void unlink() {
        accessTokenPair = null;
    }
}
