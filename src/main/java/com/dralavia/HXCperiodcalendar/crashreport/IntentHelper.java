package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents for a Play store page: first as a market:// link for the store app, then, when no app
 * takes that, as the web address for a browser.
 */
public final class IntentHelper {
   public static Intent createMarketIntent(String url) {
      return new Intent(Intent.ACTION_VIEW, Uri.parse(url.replaceFirst("^https?://play\\.google\\.com/store/apps/", "market://")));
   }

   public static Intent createFallbackIntent(String url) {
      return new Intent(Intent.ACTION_VIEW, Uri.parse(url.replaceFirst("^market://", "https://play.google.com/store/apps/")));
   }
}
