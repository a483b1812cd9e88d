// Stand-in for the old Dropbox SDK v1's com.dropbox.client2.session.AccessTokenPair (not served).
package com.dropbox.client2.session;

/**
 * The OAuth1 access token of a linked account.
 */
public class AccessTokenPair {
    public final String key;
    public final String secret;

    public AccessTokenPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
