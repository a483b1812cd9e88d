/*
 * Keeps navigation of the forum WebView under the app's control and hides the activity's progress
 * bar once each page finishes loading.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralavia.HXCperiodcalendar.crashreport.IntentHelper;

final class ForumWebViewClient extends WebViewClient {
    final ForumActivity activity;

    ForumWebViewClient(ForumActivity activity) {
        this.activity = activity;
    }

    /**
     * Mail links go to sendEmail and store links go to a market intent.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true for every URL means the WebView never follows a link by itself; only the
        // explicit loadUrl call below loads a page.
        if (url.startsWith("mailto")) {
            activity.sendEmail(url);
        } else {
            if (url.startsWith("market://") || url.startsWith("https://play.google.com/store/apps/details?id") || url.startsWith("https://play.google.com/store/apps/details?id")) {
                try {
                    activity.startActivity(IntentHelper.createMarketIntent(url));
                    return true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            webView.loadUrl(url);
        }
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // The progress bar may be null, so it is checked before being hidden.
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        super.onPageFinished(view, url);
    }
}
