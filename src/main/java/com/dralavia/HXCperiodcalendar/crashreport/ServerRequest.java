package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Context;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.service.AutoCheckUpdateConfigService;

import java.io.IOException;

/**
 * Fetches the remote config (JSON with the moreapp, imgad and update sections) from the app's
 * server, whose address is the "server_url" setting.
 */
public final class ServerRequest {
   private final Context context;
   private String response;

   public ServerRequest(Context context) {
      this.context = context;
   }

   /**
    * GETs config.json from the server. The response stays null when the server cannot be reached
    * or does not answer with HTTP 200.
    */
   public void request() {
      try {
         byte[] data = AutoCheckUpdateConfigService.fetchBytes(AppSettings.getPreferences(context)
               .getString("server_url", "https://dev.service-host.example") + "/config.json");
         if (data != null) {
            response = new String(data, "UTF-8");
         }
      } catch (IOException e) {
         EventTracker.logException(context, "ServerRequest", e, false);
         e.printStackTrace();
      }
   }

   public String getResponse() {
      return response;
   }
}
