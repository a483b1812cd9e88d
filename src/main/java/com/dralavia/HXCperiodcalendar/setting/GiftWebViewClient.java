/*
 * Sends every link tapped in the gift page out of the app as a market intent, falling back to
 * another intent when no app can take it, and hides the progress bar when a page finishes.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralavia.HXCperiodcalendar.crashreport.IntentHelper;

final class GiftWebViewClient extends WebViewClient {
    final GiftActivity activity;

    GiftWebViewClient(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            activity.startActivity(IntentHelper.createMarketIntent(url));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(IntentHelper.createFallbackIntent(url));
        }
        // True stops the WebView from loading the link itself.
        return true;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        super.onPageFinished(webView, url);
    }
}
