/*
 * Runs UpdateConfigTask on a new thread when created, and checkUpdateConfig starts an
 * ImageDownloadTask the same way. fetchBytes and readStream provide a plain HTTP GET that returns
 * the whole response body as bytes. The handler field's message 0 stops the service.
 */
package com.dralavia.HXCperiodcalendar.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AutoCheckUpdateConfigService extends Service {

	private final int MSG_STOP = 0;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Thread thread = new Thread(new UpdateConfigTask(this));
		thread.start();
	}

	public final void checkUpdateConfig() {
        (new Thread(new ImageDownloadTask(this))).start();
    }

	// returns null when the server does not answer with HTTP 200
	public static byte[] fetchBytes(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Only connecting is limited to 30 seconds; no read timeout is set.
			conn.setConnectTimeout(30000);
			conn.setRequestMethod("GET");
			byte[] data;
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				try {
					data = readStream(is);
				} finally {
					is.close();
				}
			} else {
				Log.d("dev.getImg", "服务器无响应");
				data = null;
			}
			return data;
		} finally {
			conn.disconnect();
		}
	}

	static byte[] readStream(InputStream is) throws IOException {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		byte imagedata[] = new byte[10240];
		// Copies in chunks of up to 10240 bytes until read returns -1, so an empty body gives an
		// empty array, not null.
		while ((ch = is.read(imagedata)) != -1) {
			bytestream.write(imagedata, 0, ch);
		}
		bytestream.flush();
		bytestream.close();
		is.close();
		return bytestream.toByteArray();
	}

	Handler handler = new AutoCheckUpdateHandler(this);
}
