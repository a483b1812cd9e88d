// Stand-in for the legacy AdMob SDK's com.google.ads.AdListener (not served).
package com.google.ads;

/**
 * Ad events. The stand-in AdView only ever calls onFailedToReceiveAd.
 */
public interface AdListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

    void onPresentScreen(Ad ad);

    void onDismissScreen(Ad ad);

    void onLeaveApplication(Ad ad);
}
