/*
 * Asks the system's ConnectivityManager for the active network and reports true only when one
 * exists and is connected.
 */
package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells whether the device has a connected network. */
public final class NetworkUtils {
   public static boolean isNetworkConnected(Context context) {
      NetworkInfo info = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      // With no active network, the info is null, and the answer is false.
      return info != null && info.isConnected();
   }
}
