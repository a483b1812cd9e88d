/*
 * Reacts to AdMob banner callbacks for a BaseActivity by swapping which ad view fills the shared
 * adLayout, and logs a tracking event when an ad click leaves the app.
 */
package com.dralavia.HXCperiodcalendar;

import android.util.Log;
import android.view.ViewGroup;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest.ErrorCode;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

/**
 * AdMob listener for the bottom banner. Puts secondaryAd into adLayout on success and bannerAd
 * on failure, recording which in useSecondaryAd.
 */
final class FloorAdListener implements AdListener {
    final BaseActivity activity;

    FloorAdListener(BaseActivity activity) {
        this.activity = activity;
    }

    public final void onReceiveAd(Ad ad) {
        Log.e("Ads", "floor ad receive");
        this.activity.useSecondaryAd = true;
        ViewGroup parent1 = (ViewGroup) this.activity.secondaryAd.getParent();
        // Emptying the old parent detaches secondaryAd, because a View can have only one parent
        // and addView on a still-attached view throws IllegalStateException.
        if (parent1 != null) {
            parent1.removeAllViews();
        }
        // If adLayout is null the flag is still updated but no view is placed.
        if (this.activity.adLayout != null) {
            this.activity.adLayout.removeAllViews();
            this.activity.adLayout.addView(this.activity.secondaryAd);
        }
    }

    public final void onPresentScreen(Ad ad) {
    }

    public final void onLeaveApplication(Ad ad) {
        try {
            // The event name is ad/admob/ followed by the activity's simple class name, so an
            // activity class named Foo logs ad/admob/Foo.
            EventTracker.logEvent(this.activity, new StringBuilder("ad/admob/").append(this.activity.getClass().getSimpleName()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error ex) {
            ex.printStackTrace();
        }
    }

    public final void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
        Log.e("Ads", "floor ad failed");
        // Mirror of onReceiveAd: bannerAd is detached from any parent and put into adLayout in
        // place of secondaryAd.
        this.activity.useSecondaryAd = false;
        ViewGroup parent2 = (ViewGroup) this.activity.bannerAd.getParent();
        if (parent2 != null) {
            parent2.removeAllViews();
        }
        if (this.activity.adLayout != null) {
            this.activity.adLayout.removeAllViews();
            this.activity.adLayout.addView(this.activity.bannerAd);
        }
    }

    public final void onDismissScreen(Ad ad) {
    }
}
