/*
 * Downloads the images listed in the stored image-ad config into a local folder and rewrites the
 * config to point at the local files. Entries whose image is already cached or is downloaded
 * successfully are kept and marked as not yet shown; an entry whose fetch returns null is dropped.
 * The service's handler gets what 0 at the end on every path.
 */
package com.dralavia.HXCperiodcalendar.service;

import android.util.Log;

import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;
import com.dralavia.HXCperiodcalendar.crypto.Md5Hash;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

final class ImageDownloadTask implements Runnable {
	
	final AutoCheckUpdateConfigService service;

	ImageDownloadTask(AutoCheckUpdateConfigService autocheckupdateconfigservice)
	{
		service = autocheckupdateconfigservice;
	}

	public void run() {
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		try {
			String imgConfig = AppSettings.getImageAds(service);
			
			// The stored value must be a JSON array; a parse failure, or a missing field in any
			// entry, goes to the catch, so nothing is saved.
			JSONArray imgArray = new JSONArray(imgConfig);
			JSONArray newArray = new JSONArray();
			for(int i=0;i<imgArray.length(); i++){
				JSONObject object = imgArray.getJSONObject(i);
				String imgurl = object.getString("imgurl");
				Md5Hash md5Hash = new Md5Hash();
				// The file name is the MD5 of the URL, so the same URL maps to the same cached
				// file and is not fetched again.
				String localUrl = md5Hash.md5(imgurl);
				File file = new File(PathHelper.getImageDirectory(service) +"/" +localUrl);
				boolean canUse = false;
				if(!file.exists()){
					byte[] bytes = AutoCheckUpdateConfigService.fetchBytes(imgurl);
					if (bytes != null) {
						fos = new FileOutputStream(file);
						bos = new BufferedOutputStream(fos);
						bos.write(bytes);
						bos.flush();
						bos.close();
						fos.close();
						canUse = true;
					}
				} else {
					canUse = true;
				}
				if (canUse) {
					Log.e("not install", object.getString("package"));
					JSONObject newObject = new JSONObject();
					// The stored URL is replaced with the local file path.
					newObject.put("imgurl", PathHelper.getImageDirectory(service)+"/"+ localUrl);
					newObject.put("marketurl", object.getString("marketurl"));
					newObject.put("probability", object.getInt("probability"));
					newObject.put("showed", false);
					newObject.put("package", object.getString("package"));
					newArray.put(newObject);
				} else {
					Log.e("has install", object.getString("package"));
				}
				
			}
			// Replaces the whole list, so entries that failed to download are removed from the
			// settings.
			AppSettings.setImageAds(service,newArray.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bos != null) {
					bos.close();

				}
				if (fos != null) {
					fos.close();

				}
				
			} catch (IOException ie) {
				service.handler.sendEmptyMessage(0);
				ie.printStackTrace();

			}
			// Sent whether or not the download and save succeeded.
			service.handler.sendEmptyMessage(0);

		}

	}

}
