package com.dralavia.HXCperiodcalendar;

import android.util.Log;
import android.view.ViewGroup;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest.ErrorCode;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

/**
 * AdMob listener for the bottom banner. Puts adView into adContainer on success and fallbackView
 * on failure, recording which in adReceived.
 */
final class FloorAdListener implements AdListener {
    final BaseActivity activity;

    FloorAdListener(BaseActivity activity) {
        this.activity = activity;
    }

    public final void onReceiveAd(Ad ad) {
        Log.e("Ads", "floor ad receive");
        this.activity.adReceived = true;
        // A view may have only one parent, and addView throws IllegalStateException otherwise.
        // This clears every child of the old parent, not just adView.
        ViewGroup parent1 = (ViewGroup) this.activity.adView.getParent();
        if (parent1 != null) {
            parent1.removeAllViews();
        }
        if (this.activity.adContainer != null) {
            this.activity.adContainer.removeAllViews();
            this.activity.adContainer.addView(this.activity.adView);
        }
    }

    public final void onPresentScreen(Ad ad) {
    }

    public final void onLeaveApplication(Ad ad) {
        try {
            // Page name is "ad/admob/" plus the activity's simple class name, e.g.
            // "ad/admob/SettingActivity". Errors are caught as well as Exceptions.
            EventTracker.trackPageView(this.activity, new StringBuilder("ad/admob/").append(this.activity.getClass().getSimpleName()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error ex) {
            ex.printStackTrace();
        }
    }

    public final void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
        Log.e("Ads", "floor ad failed");
        this.activity.adReceived = false;
        // Same single-parent rule as onReceiveAd, applied to fallbackView.
        ViewGroup parent2 = (ViewGroup) this.activity.fallbackView.getParent();
        if (parent2 != null) {
            parent2.removeAllViews();
        }
        if (this.activity.adContainer != null) {
            this.activity.adContainer.removeAllViews();
            this.activity.adContainer.addView(this.activity.fallbackView);
        }
    }

    public final void onDismissScreen(Ad ad) {
    }
}
