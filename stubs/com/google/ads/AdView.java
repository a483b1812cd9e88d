// Stand-in for the legacy AdMob SDK's com.google.ads.AdView (not served): an empty view of the
// banner's size that never shows an ad.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * An empty banner. loadAd answers its listener with onFailedToReceiveAd(NO_FILL) on the main
 * thread, so a listener set just after loadAd still hears it.
 */
public class AdView extends View implements Ad {
    private final AdSize adSize;
    private AdListener adListener;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (adListener != null) {
                    adListener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.width < 0 ? MeasureSpec.getSize(widthMeasureSpec) : (int) (adSize.width * density + 0.5f);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize((int) (adSize.height * density + 0.5f), heightMeasureSpec));
    }
}
