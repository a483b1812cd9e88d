/*
 * Fetches the remote config and, unless its app-list version is older than the one stored locally,
 * stores its "moreapp", "imgad" and "update" sections. It then resets the update-later value and
 * calls checkUpdateConfig. On a null response, an older version or any exception, it posts what 0
 * to the service's handler instead.
 */
package com.dralavia.HXCperiodcalendar.service;

import com.dralavia.HXCperiodcalendar.crashreport.ServerRequest;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import org.json.JSONObject;

final class UpdateConfigTask implements Runnable{

	final AutoCheckUpdateConfigService service;

	UpdateConfigTask(AutoCheckUpdateConfigService autocheckupdateconfigservice)
	{
		service = autocheckupdateconfigservice;
	}
	public void run() {
		try
		{
			ServerRequest serverrequest = new ServerRequest(service);
	        serverrequest.request();
	        String crash = serverrequest.getResponse();
	       if (crash != null){
					JSONObject jsonobject = new JSONObject(crash);
					String netMoreAppVersion = jsonobject.getJSONObject("moreapp").getString("version");
					String localMoreAppConfig = AppSettings.getMoreAppConfig(service);
					// With no stored app-list config there is nothing to compare, so the remote
					// config is always stored.
					if(localMoreAppConfig!= null && !"".equals(localMoreAppConfig)){
						JSONObject localMoreAppConfigJsonObject = new JSONObject(localMoreAppConfig);
						String localMoreAppVersion = localMoreAppConfigJsonObject.getString("version");
						// Versions are compared as integers: a remote "3" against a local "5"
						// keeps the local config, while an equal or higher version overwrites it.
						// A non-numeric version throws and ends in the catch.
						if(Integer.parseInt(netMoreAppVersion) < Integer.parseInt(localMoreAppVersion)){
							service.handler.sendEmptyMessage(0);
							return;
						}
					}
					AppSettings.setMoreAppConfig(service,jsonobject.getString("moreapp"));
					AppSettings.setImageAds(service,jsonobject.getString("imgad"));
					AppSettings.setUpdateConfig(service,jsonobject.getString("update"));
					AppSettings.setUpdateLater(service,0);
					// On this path no what-0 message is sent from here.
					service.checkUpdateConfig();
					
		} else {
			// No config came back: nothing to store, so the service stops here.
			service.handler.sendEmptyMessage(0);
		}
	 }catch (Exception e) {
			// JSON errors and number-parse failures from the version check end here.
			service.handler.sendEmptyMessage(0);
			e.printStackTrace();

		}catch (Error e) {
			service.handler.sendEmptyMessage(0);
			e.printStackTrace();

		}
		 
	}

}
