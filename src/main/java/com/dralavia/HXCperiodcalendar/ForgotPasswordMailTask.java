/*
 * Background job that POSTs the form data from SecurityActivity.buildRequestData to forgot.php
 * under the server URL stored in preferences, and reports the outcome to the activity's handler as
 * a message with what 4. arg1 is 0 only when the server answers HTTP 200 with a body that trims to
 * success. A null request body, any other status or body, a malformed URL or an I/O error all give
 * arg1 1. Each of these outcomes sends a single message, and the connection is disconnected in
 * finally.
 */
package com.dralavia.HXCperiodcalendar;

import android.os.Message;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class ForgotPasswordMailTask implements Runnable {
    final SecurityActivity activity;

    ForgotPasswordMailTask(SecurityActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // One Message is obtained up front and filled in by whichever branch ends the run.
        Message msg = Message.obtain();
        HttpURLConnection urlConnection = null;
        try {
            EventTracker.logEvent(this.activity, "发送找回密码邮件");
            // The base URL comes from the server_url preference, with a built-in default when it
            // is unset, and /forgot.php is appended.
            urlConnection = (HttpURLConnection) new URL(AppSettings.getPreferences(this.activity)
                    .getString("server_url", "https://dev.service-host.example") + "/forgot.php").openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            // Connect and read each time out after 10000 ms (10 seconds); a timeout surfaces as an
            // IOException and is reported as failure below.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestProperty("Charset", "utf-8");
            OutputStream output = urlConnection.getOutputStream();
            String data = this.activity.buildRequestData();
            // A null body counts as failure and nothing is written; the output stream was already
            // opened above, so it is closed before reporting.
            if (data == null) {
                output.close();
                msg.what = 4;
                msg.arg1 = 1;
                this.activity.handler.sendMessage(msg);
                return;
            }
            // getBytes encodes with the platform default charset.
            output.write(data.getBytes());
            output.flush();
            output.close();
            if (200 == urlConnection.getResponseCode()) {
                InputStreamReader inputReader = new InputStreamReader(urlConnection.getInputStream());
                // The response is read in 1024-char chunks until read returns -1.
                char[] cArr = new char[1024];
                StringBuffer buffer = new StringBuffer();
                while (true) {
                    int count = inputReader.read(cArr);
                    if (count == -1) {
                        break;
                    }
                    buffer.append(cArr, 0, count);
                }
                inputReader.close();
                // trim tolerates surrounding whitespace, so a body of success followed by a
                // newline still counts as success.
                if (buffer.toString().trim().equals("success")) {
                    msg.what = 4;
                    msg.arg1 = 0;
                    this.activity.handler.sendMessage(msg);
                } else {
                    msg.what = 4;
                    msg.arg1 = 1;
                    this.activity.handler.sendMessage(msg);
                }
            } else {
                msg.what = 4;
                msg.arg1 = 1;
                this.activity.handler.sendMessage(msg);
            }
            urlConnection.disconnect();
        } catch (MalformedURLException e) {
            EventTracker.logException(this.activity, "SecurityActivity3", e, true);
            e.printStackTrace();
            msg.what = 4;
            msg.arg1 = 1;
            this.activity.handler.sendMessage(msg);
        } catch (IOException e2) {
            EventTracker.logException(this.activity, "SecurityActivity4", e2, true);
            e2.printStackTrace();
            msg.what = 4;
            msg.arg1 = 1;
            this.activity.handler.sendMessage(msg);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
