/*
 * Handles messages from the Drive check on the service's thread: what 0 stops the service, and
 * what 1 shows a short toast saying the check has finished.
 */
package com.dralavia.HXCperiodcalendar.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CheckGoogleDriveHandler extends Handler
{

	final CheckGoogleDriveService service;

	CheckGoogleDriveHandler(CheckGoogleDriveService checkgoogledriveservice)
	{
		service = checkgoogledriveservice;
	}

	public void handleMessage(Message message)
	{
		switch (message.what) {
	       case 0:
	    	   service.stopSelf();
	           break;

	       case 1:
	           // A string in obj is appended after "---"; a null obj leaves the bare message.
	           String error = message.obj == null ? "" : "---" + (String) message.obj;
	           Toast.makeText(service, "检测结束"+error, Toast.LENGTH_SHORT).show();
	           break;

	       default:
	           break;
	      }
	}
}
