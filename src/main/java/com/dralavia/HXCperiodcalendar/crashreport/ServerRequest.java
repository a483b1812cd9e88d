package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Context;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
      HttpURLConnection conn = null;
      try {
         String server = AppSettings.getPreferences(context).getString("server_url", "https://dev.service-host.example");
         conn = (HttpURLConnection) new URL(server + "/config.json").openConnection();
         conn.setConnectTimeout(30000);
         conn.setReadTimeout(30000);
         if (conn.getResponseCode() == 200) {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
               out.write(buffer, 0, count);
            }
            in.close();
            response = out.toString("UTF-8");
         }
      } catch (IOException e) {
         EventTracker.logException(context, "ServerRequest", e, false);
         e.printStackTrace();
      } finally {
         if (conn != null) {
            conn.disconnect();
         }
      }
   }

   public String getResponse() {
      return response;
   }
}
