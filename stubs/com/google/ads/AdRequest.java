// Stand-in for the legacy AdMob SDK's com.google.ads.AdRequest (not served).
package com.google.ads;

/**
 * A request for an ad; it carries nothing in the stand-in.
 */
public class AdRequest {
    /** Why no ad came; the stand-in answers NO_FILL. */
    public enum ErrorCode {
        NO_FILL
    }
}
