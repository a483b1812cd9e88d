package com.dralavia.HXCperiodcalendar.service;

import android.os.Handler;
import android.os.Message;

final class NotificationHandler extends Handler
{

	final NotificationService service;

	NotificationHandler(NotificationService notificationservice)
	{
		service = notificationservice;
	}

	public void handleMessage(Message message)
	{
		// what 1 stops the service. what 0 schedules an alert at the Long time in obj, with arg1
		// as that alert's flag bit (setAlarm).
		switch(message.what)
        {
         case 1: // '\001'
        	 service.stopSelf();
            break;

         case 0: // '\0'
        	 NotificationService.setAlarm(service, (Long)message.obj, message.arg1);
            break;
        }
	}
}
