// Stand-in for the legacy AdMob SDK's com.google.ads.Ad (not served): the ad a listener hears about.
package com.google.ads;

/**
 * Marker for the object whose ad events an {@link AdListener} receives.
 */
public interface Ad {
}
