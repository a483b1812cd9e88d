/*
 * Stops AutoCheckUpdateConfigService on message 0, on the thread the handler was built on; every
 * other code is ignored.
 */
package com.dralavia.HXCperiodcalendar.service;

import android.os.Handler;
import android.os.Message;

final class AutoCheckUpdateHandler extends Handler {

	final AutoCheckUpdateConfigService service;

	AutoCheckUpdateHandler(AutoCheckUpdateConfigService s) {
		super();
		service = s;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			break;
		case 0:
			service.stopSelf();
			break;
		}

	}
}
