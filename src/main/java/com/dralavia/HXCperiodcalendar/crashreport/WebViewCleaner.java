package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Context;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

/**
 * Clears the WebView data the ad views keep. A crash inside WebView code only sets the
 * "clear_admob_data" flag; AdActivity clears before it next loads ads and then resets the flag.
 */
public final class WebViewCleaner {
   public final void clear(Context context) {
      context.deleteDatabase("webview.db");
      context.deleteDatabase("webviewCache.db");
   }

   public static void setClearFlag(Context context, boolean clear) {
      AppSettings.getPreferences(context).edit().putBoolean("clear_admob_data", clear).commit();
   }
}
