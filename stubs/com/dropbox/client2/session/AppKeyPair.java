// Stand-in for the old Dropbox SDK v1's com.dropbox.client2.session.AppKeyPair (not served).
package com.dropbox.client2.session;

/**
 * The app's Dropbox key and secret.
 */
public class AppKeyPair {
    public final String key;
    public final String secret;

    public AppKeyPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
